package com.telnovan.myonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;

/**
 * Typed holder for the views of iclass_loading_dialog. Each field is a view with an id in that layout.
 */
public abstract class IclassLoadingDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLoading;

  protected IclassLoadingDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoading = ivLoading;
  }

  @NonNull
  public static IclassLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IclassLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<IclassLoadingDialogBinding>inflateInternal(inflater, R.layout.iclass_loading_dialog, parent, attachToParent, component);
  }

  @NonNull
  public static IclassLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IclassLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IclassLoadingDialogBinding>inflateInternal(inflater, R.layout.iclass_loading_dialog, null, false, component);
  }

  public static IclassLoadingDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IclassLoadingDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (IclassLoadingDialogBinding)bind(component, view, R.layout.iclass_loading_dialog);
  }
}
