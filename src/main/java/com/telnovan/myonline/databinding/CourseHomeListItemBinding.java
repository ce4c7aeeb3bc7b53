package com.telnovan.myonline.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of course_home_list_item. The layout has no views with ids, so there are no fields.
 */
public abstract class CourseHomeListItemBinding extends ViewDataBinding {
  protected CourseHomeListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
