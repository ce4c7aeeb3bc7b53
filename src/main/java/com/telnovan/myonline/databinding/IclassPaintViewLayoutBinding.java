package com.telnovan.myonline.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of iclass_paint_view_layout. The layout has no views with ids, so there are no fields.
 */
public abstract class IclassPaintViewLayoutBinding extends ViewDataBinding {
  protected IclassPaintViewLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
