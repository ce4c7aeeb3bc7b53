package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of course_detail_activity. Each field is a view with an id in that layout.
 */
public abstract class CourseDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  protected CourseDetailActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
