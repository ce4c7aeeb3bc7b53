/*
 * Gives screens typed, non-null access to ten views of the settings layout: one Switch, three
 * RelativeLayouts and six TextViews. Each is assigned once in the protected constructor, after
 * ViewDataBinding has been set up with the binding component, root and local field count.
 */
package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of my_setting_activity. Each field is a view with an id in that layout.
 */
public abstract class MySettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final Switch btSwitch;

  @NonNull
  public final RelativeLayout layoutCache;

  @NonNull
  public final RelativeLayout rlChangePassword;

  @NonNull
  public final RelativeLayout rlTel;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Views arrive in alphabetical order of field name and are assigned by position. A subclass that
   * swaps two same-typed arguments still compiles but fills the wrong fields.
   */
  protected MySettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch btSwitch, RelativeLayout layoutCache, RelativeLayout rlChangePassword,
      RelativeLayout rlTel, TextView tvCache, TextView tvLoginOut, TextView tvPrivacy,
      TextView tvTel, TextView tvUser, TextView tvVersionName) {
    // Java requires this call first, so the base state exists before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btSwitch = btSwitch;
    this.layoutCache = layoutCache;
    this.rlChangePassword = rlChangePassword;
    this.rlTel = rlTel;
    this.tvCache = tvCache;
    this.tvLoginOut = tvLoginOut;
    this.tvPrivacy = tvPrivacy;
    this.tvTel = tvTel;
    this.tvUser = tvUser;
    this.tvVersionName = tvVersionName;
  }
}
