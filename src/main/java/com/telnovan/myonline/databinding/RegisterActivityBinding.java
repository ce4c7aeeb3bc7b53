/*
 * Keeps final, non-null references to the six views of register_activity (four EditTexts and two
 * TextViews), assigned once by the protected constructor after the base ViewDataBinding is set up.
 */
package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of register_activity. Each field is a view with an id in that layout.
 */
public abstract class RegisterActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassWord;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final TextView tvGetCode;

  /**
   * Arguments are matched by position in alphabetical field order. Swapping two EditTexts would
   * still compile but put each view in the wrong field.
   */
  protected RegisterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnRegister, EditText etCode, EditText etPassWord, EditText etPhone,
      EditText etUserName, TextView tvGetCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegister = btnRegister;
    this.etCode = etCode;
    this.etPassWord = etPassWord;
    this.etPhone = etPhone;
    this.etUserName = etUserName;
    this.tvGetCode = tvGetCode;
  }
}
