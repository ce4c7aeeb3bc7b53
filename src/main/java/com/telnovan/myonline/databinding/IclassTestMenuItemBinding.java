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
 * Binding of iclass_test_menu_item. The layout has no views with ids, so there are no fields.
 */
public abstract class IclassTestMenuItemBinding extends ViewDataBinding {
  protected IclassTestMenuItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IclassTestMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IclassTestMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<IclassTestMenuItemBinding>inflateInternal(inflater, R.layout.iclass_test_menu_item, parent, attachToParent, component);
  }

  @NonNull
  public static IclassTestMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IclassTestMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IclassTestMenuItemBinding>inflateInternal(inflater, R.layout.iclass_test_menu_item, null, false, component);
  }

  public static IclassTestMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IclassTestMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (IclassTestMenuItemBinding)bind(component, view, R.layout.iclass_test_menu_item);
  }
}
