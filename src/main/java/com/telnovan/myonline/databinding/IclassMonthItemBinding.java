package com.telnovan.myonline.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of iclass_month_item. The layout has no views with ids, so there are no fields.
 */
public abstract class IclassMonthItemBinding extends ViewDataBinding {
  protected IclassMonthItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
