/*
 * Keeps final public references to three views of one inflated layout, a LinearLayout, a
 * RecyclerView and a SmartRefreshLayout, each set once from the constructor's arguments.
 */
package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed holder for the views of course_list_activity. Each field is a view with an id in that layout.
 */
public abstract class CourseListActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  protected CourseListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutEmpty, RecyclerView mRecyclerView,
      SmartRefreshLayout mRefreshLayout) {
    // The parent constructor runs first, so any code it calls sees these three fields still unset.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutEmpty = layoutEmpty;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
  }
}
