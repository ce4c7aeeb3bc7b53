package com.telnovan.myonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;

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

  @NonNull
  public static ForgetPsdSecondStepActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ForgetPsdSecondStepActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ForgetPsdSecondStepActivityBinding>inflateInternal(inflater, R.layout.forget_psd_second_step_activity, parent, attachToParent, component);
  }

  @NonNull
  public static ForgetPsdSecondStepActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ForgetPsdSecondStepActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ForgetPsdSecondStepActivityBinding>inflateInternal(inflater, R.layout.forget_psd_second_step_activity, null, false, component);
  }

  public static ForgetPsdSecondStepActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ForgetPsdSecondStepActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ForgetPsdSecondStepActivityBinding)bind(component, view, R.layout.forget_psd_second_step_activity);
  }
}
