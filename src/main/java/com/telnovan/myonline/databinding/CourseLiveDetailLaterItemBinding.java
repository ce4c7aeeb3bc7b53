package com.telnovan.myonline.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of course_live_detail_later_item. The layout has no views with ids, so there are no fields.
 */
public abstract class CourseLiveDetailLaterItemBinding extends ViewDataBinding {
  protected CourseLiveDetailLaterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
