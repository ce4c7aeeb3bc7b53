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
 * Typed holder for the views of change_password_activity. Each field is a view with an id in that layout.
 */
public abstract class ChangePasswordActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnChange;

  @NonNull
  public final EditText etNewPw;

  @NonNull
  public final EditText etOldPw;

  @NonNull
  public final EditText etSurePw;

  @NonNull
  public final ImageView ivOldPw;

  protected ChangePasswordActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnChange, EditText etNewPw, EditText etOldPw,
      EditText etSurePw, ImageView ivOldPw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChange = btnChange;
    this.etNewPw = etNewPw;
    this.etOldPw = etOldPw;
    this.etSurePw = etSurePw;
    this.ivOldPw = ivOldPw;
  }

  @NonNull
  public static ChangePasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChangePasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ChangePasswordActivityBinding>inflateInternal(inflater, R.layout.change_password_activity, parent, attachToParent, component);
  }

  @NonNull
  public static ChangePasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChangePasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChangePasswordActivityBinding>inflateInternal(inflater, R.layout.change_password_activity, null, false, component);
  }

  public static ChangePasswordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangePasswordActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChangePasswordActivityBinding)bind(component, view, R.layout.change_password_activity);
  }
}
