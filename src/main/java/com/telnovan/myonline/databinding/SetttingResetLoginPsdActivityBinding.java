package com.telnovan.myonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;

/**
 * Typed holder for the views of settting_reset_login_psd_activity. Each field is a view with an id in that layout.
 */
public abstract class SetttingResetLoginPsdActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnChange;

  @NonNull
  public final EditText etLoginPsdAgain;

  @NonNull
  public final EditText etLoginPsdNew;

  @NonNull
  public final EditText etLoginPsdOld;

  @NonNull
  public final ImageView ivLoginPsdAgain;

  @NonNull
  public final ImageView ivLoginPsdNew;

  @NonNull
  public final ImageView ivLoginPsdOld;

  protected SetttingResetLoginPsdActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnChange, EditText etLoginPsdAgain,
      EditText etLoginPsdNew, EditText etLoginPsdOld, ImageView ivLoginPsdAgain,
      ImageView ivLoginPsdNew, ImageView ivLoginPsdOld) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChange = btnChange;
    this.etLoginPsdAgain = etLoginPsdAgain;
    this.etLoginPsdNew = etLoginPsdNew;
    this.etLoginPsdOld = etLoginPsdOld;
    this.ivLoginPsdAgain = ivLoginPsdAgain;
    this.ivLoginPsdNew = ivLoginPsdNew;
    this.ivLoginPsdOld = ivLoginPsdOld;
  }

  @NonNull
  public static SetttingResetLoginPsdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SetttingResetLoginPsdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<SetttingResetLoginPsdActivityBinding>inflateInternal(inflater, R.layout.settting_reset_login_psd_activity, parent, attachToParent, component);
  }

  @NonNull
  public static SetttingResetLoginPsdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SetttingResetLoginPsdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SetttingResetLoginPsdActivityBinding>inflateInternal(inflater, R.layout.settting_reset_login_psd_activity, null, false, component);
  }

  public static SetttingResetLoginPsdActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetttingResetLoginPsdActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (SetttingResetLoginPsdActivityBinding)bind(component, view, R.layout.settting_reset_login_psd_activity);
  }
}
