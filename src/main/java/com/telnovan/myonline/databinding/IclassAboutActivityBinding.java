package com.telnovan.myonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;

/**
 * Binding of iclass_about_activity. The layout has no views with ids, so there are no fields.
 */
public abstract class IclassAboutActivityBinding extends ViewDataBinding {
  protected IclassAboutActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IclassAboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IclassAboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<IclassAboutActivityBinding>inflateInternal(inflater, R.layout.iclass_about_activity, parent, attachToParent, component);
  }

  @NonNull
  public static IclassAboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IclassAboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IclassAboutActivityBinding>inflateInternal(inflater, R.layout.iclass_about_activity, null, false, component);
  }

  public static IclassAboutActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IclassAboutActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (IclassAboutActivityBinding)bind(component, view, R.layout.iclass_about_activity);
  }
}
