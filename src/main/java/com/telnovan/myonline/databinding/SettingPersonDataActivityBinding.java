package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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
}
