/*
 * Exposes two EditTexts and three TextViews as final fields that are set once in the constructor,
 * so callers can read them straight from the binding.
 */
package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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

  /**
   * The view parameters come in alphabetical field order, not layout order. A subclass must pass
   * each view in its matching position, since swapping two TextViews or the two EditTexts would
   * still compile.
   */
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
}
