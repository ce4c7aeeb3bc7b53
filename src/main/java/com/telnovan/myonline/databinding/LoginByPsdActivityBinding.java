/*
 * Holds typed references to the eight views of the password-login layout and offers static
 * factories that inflate that layout or attach to a view tree that is already inflated. Each
 * overload without a component argument forwards to its counterpart with DataBindingUtil's default
 * component. That counterpart hands the login_by_psd_activity layout id to ViewDataBinding, which
 * returns the concrete subclass for this layout. Fields are final and set once in the constructor,
 * so callers can read them straight after inflate or bind returns.
 */
package com.telnovan.myonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belnoto.common.widgets.ClearEditText;
import com.telnovan.myonline.R;

public abstract class LoginByPsdActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final ClearEditText etPassWord;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final ImageView ivLoginPsdNew;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvForgetPassWord;

  @NonNull
  public final TextView tvLoginByPhone;

  @NonNull
  public final TextView tvRegister;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * arrive already cast by the subclass and are stored unchanged.
   */
  protected LoginByPsdActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogin, ClearEditText etPassWord, ClearEditText etPhone, ImageView ivLoginPsdNew,
      ImageView ivLogo, TextView tvForgetPassWord, TextView tvLoginByPhone, TextView tvRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etPassWord = etPassWord;
    this.etPhone = etPhone;
    this.ivLoginPsdNew = ivLoginPsdNew;
    this.ivLogo = ivLogo;
    this.tvForgetPassWord = tvForgetPassWord;
    this.tvLoginByPhone = tvLoginByPhone;
    this.tvRegister = tvRegister;
  }

  @NonNull
  public static LoginByPsdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginByPsdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, parent only supplies layout params, and the returned root is not
    // added to it.
    return ViewDataBinding.<LoginByPsdActivityBinding>inflateInternal(inflater, R.layout.login_by_psd_activity, parent, attachToParent, component);
  }

  @NonNull
  public static LoginByPsdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginByPsdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return ViewDataBinding.<LoginByPsdActivityBinding>inflateInternal(inflater, R.layout.login_by_psd_activity, null, false, component);
  }

  public static LoginByPsdActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginByPsdActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells DataBindingUtil which binding to build, so view must be the root of a
    // login_by_psd_activity tree.
    return (LoginByPsdActivityBinding)bind(component, view, R.layout.login_by_psd_activity);
  }
}
