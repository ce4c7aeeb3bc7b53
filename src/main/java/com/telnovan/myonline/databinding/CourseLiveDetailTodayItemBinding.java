package com.telnovan.myonline.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of course_live_detail_today_item. The layout has no views with ids, so there are no fields.
 */
public abstract class CourseLiveDetailTodayItemBinding extends ViewDataBinding {
  protected CourseLiveDetailTodayItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
