package com.telnovan.myonline.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_main_draft. The layout has no views with ids, so there are no fields.
 */
public abstract class ActivityMainDraftBinding extends ViewDataBinding {
  protected ActivityMainDraftBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
