package com.telnovan.myonline.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of error_book_fragment. The layout has no views with ids, so there are no fields.
 */
public abstract class ErrorBookFragmentBinding extends ViewDataBinding {
  protected ErrorBookFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
