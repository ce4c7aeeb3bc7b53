package com.telnovan.myonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.R;

/**
 * Binding of course_select_list_item. The layout has no views with ids, so there are no fields.
 */
public abstract class CourseSelectListItemBinding extends ViewDataBinding {
  protected CourseSelectListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CourseSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CourseSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<CourseSelectListItemBinding>inflateInternal(inflater, R.layout.course_select_list_item, parent, attachToParent, component);
  }

  @NonNull
  public static CourseSelectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CourseSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CourseSelectListItemBinding>inflateInternal(inflater, R.layout.course_select_list_item, null, false, component);
  }

  public static CourseSelectListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseSelectListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CourseSelectListItemBinding)bind(component, view, R.layout.course_select_list_item);
  }
}
