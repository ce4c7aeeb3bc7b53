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
 * Typed holder for the views of login_by_phone_activity. Each field is a view with an id in that layout.
 */
public abstract class LoginByPhoneActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvTitle;

  protected LoginByPhoneActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnLogin, EditText etCode, EditText etPhone,
      TextView tvGetCode, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.tvGetCode = tvGetCode;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LoginByPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginByPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LoginByPhoneActivityBinding>inflateInternal(inflater, R.layout.login_by_phone_activity, parent, attachToParent, component);
  }

  @NonNull
  public static LoginByPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginByPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginByPhoneActivityBinding>inflateInternal(inflater, R.layout.login_by_phone_activity, null, false, component);
  }

  public static LoginByPhoneActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginByPhoneActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginByPhoneActivityBinding)bind(component, view, R.layout.login_by_phone_activity);
  }
}
