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
 * Binding of course_live_detail_history_item. The layout has no views with ids, so there are no fields.
 */
public abstract class CourseLiveDetailHistoryItemBinding extends ViewDataBinding {
  protected CourseLiveDetailHistoryItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CourseLiveDetailHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CourseLiveDetailHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<CourseLiveDetailHistoryItemBinding>inflateInternal(inflater, R.layout.course_live_detail_history_item, parent, attachToParent, component);
  }

  @NonNull
  public static CourseLiveDetailHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CourseLiveDetailHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CourseLiveDetailHistoryItemBinding>inflateInternal(inflater, R.layout.course_live_detail_history_item, null, false, component);
  }

  public static CourseLiveDetailHistoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseLiveDetailHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CourseLiveDetailHistoryItemBinding)bind(component, view, R.layout.course_live_detail_history_item);
  }
}
