package com.telnovan.myonline.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of iclass_error_layout. The layout has no views with ids, so there are no fields.
 */
public abstract class IclassErrorLayoutBinding extends ViewDataBinding {
  protected IclassErrorLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
