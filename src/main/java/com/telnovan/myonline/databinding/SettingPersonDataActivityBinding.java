package com.telnovan.myonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;

/**
 * Typed holder for the views of setting_person_data_activity. Each field is a view with an id in that layout.
 */
public abstract class SettingPersonDataActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMyName;

  @NonNull
  public final TextView tvMyTel;

  protected SettingPersonDataActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvMyName, TextView tvMyTel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMyName = tvMyName;
    this.tvMyTel = tvMyTel;
  }

  @NonNull
  public static SettingPersonDataActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingPersonDataActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<SettingPersonDataActivityBinding>inflateInternal(inflater, R.layout.setting_person_data_activity, parent, attachToParent, component);
  }

  @NonNull
  public static SettingPersonDataActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingPersonDataActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingPersonDataActivityBinding>inflateInternal(inflater, R.layout.setting_person_data_activity, null, false, component);
  }

  public static SettingPersonDataActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingPersonDataActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingPersonDataActivityBinding)bind(component, view, R.layout.setting_person_data_activity);
  }
}
