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
 * Binding of error_book_fragment. The layout has no views with ids, so there are no fields.
 */
public abstract class ErrorBookFragmentBinding extends ViewDataBinding {
  protected ErrorBookFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ErrorBookFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ErrorBookFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ErrorBookFragmentBinding>inflateInternal(inflater, R.layout.error_book_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static ErrorBookFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ErrorBookFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ErrorBookFragmentBinding>inflateInternal(inflater, R.layout.error_book_fragment, null, false, component);
  }

  public static ErrorBookFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ErrorBookFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ErrorBookFragmentBinding)bind(component, view, R.layout.error_book_fragment);
  }
}
