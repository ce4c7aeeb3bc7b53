package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of forget_psd_second_step_activity. Each field is a view with an id in that layout.
 */
public abstract class ForgetPsdSecondStepActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etPassWord;

  @NonNull
  public final EditText etPassWordAgain;

  protected ForgetPsdSecondStepActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSubmit, EditText etPassWord,
      EditText etPassWordAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etPassWord = etPassWord;
    this.etPassWordAgain = etPassWordAgain;
  }
}
