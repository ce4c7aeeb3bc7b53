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
 * Binding of iclass_message_fragment. The layout has no views with ids, so there are no fields.
 */
public abstract class IclassMessageFragmentBinding extends ViewDataBinding {
  protected IclassMessageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IclassMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IclassMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<IclassMessageFragmentBinding>inflateInternal(inflater, R.layout.iclass_message_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static IclassMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IclassMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IclassMessageFragmentBinding>inflateInternal(inflater, R.layout.iclass_message_fragment, null, false, component);
  }

  public static IclassMessageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IclassMessageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (IclassMessageFragmentBinding)bind(component, view, R.layout.iclass_message_fragment);
  }
}
