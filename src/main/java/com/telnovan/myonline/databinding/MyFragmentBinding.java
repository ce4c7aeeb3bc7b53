/*
 * Holds typed references to the views of the my_fragment layout: an avatar, name and phone texts,
 * several icons, three RelativeLayouts, and a plain View named statusBarView. Static inflate
 * overloads with no component pass DataBindingUtil's default component on, and those given a
 * parent decide whether the inflated root is added to it. bind attaches to a tree inflated
 * elsewhere.
 */
package com.telnovan.myonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;
import com.telnovan.myonline.view.CircleImageView;

public abstract class MyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView icCivHead;

  @NonNull
  public final TextView icTvName;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final ImageView ivIconPhone;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final ImageView ivPersonClear;

  @NonNull
  public final RelativeLayout rlLogout;

  @NonNull
  public final RelativeLayout rlPerson;

  @NonNull
  public final RelativeLayout rlSetting;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvPhone;

  /**
   * Twelve views are assigned in declaration order. None is a child binding, so nothing is
   * registered as contained.
   */
  protected MyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView icCivHead, TextView icTvName, ImageView ivAbout, ImageView ivIconPhone,
      ImageView ivLogo, ImageView ivLogout, ImageView ivPersonClear, RelativeLayout rlLogout,
      RelativeLayout rlPerson, RelativeLayout rlSetting, View statusBarView, TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icCivHead = icCivHead;
    this.icTvName = icTvName;
    this.ivAbout = ivAbout;
    this.ivIconPhone = ivIconPhone;
    this.ivLogo = ivLogo;
    this.ivLogout = ivLogout;
    this.ivPersonClear = ivPersonClear;
    this.rlLogout = rlLogout;
    this.rlPerson = rlPerson;
    this.rlSetting = rlSetting;
    this.statusBarView = statusBarView;
    this.tvPhone = tvPhone;
  }

  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the root is added to parent as well as returned inside the
    // binding.
    return ViewDataBinding.<MyFragmentBinding>inflateInternal(inflater, R.layout.my_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return ViewDataBinding.<MyFragmentBinding>inflateInternal(inflater, R.layout.my_fragment, null, false, component);
  }

  public static MyFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The my_fragment layout id selects the binding. view must be that layout's root.
    return (MyFragmentBinding)bind(component, view, R.layout.my_fragment);
  }
}
