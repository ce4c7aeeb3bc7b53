package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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
}
