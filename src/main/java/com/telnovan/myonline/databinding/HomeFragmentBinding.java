/*
 * Abstract binding for a home screen that exposes ten located views as public final fields. Among
 * them are a week calendar, a refresh layout with a RecyclerView, an empty-state layout and
 * several text views. The constructor only stores the views that the concrete subclass has already
 * found and cast.
 */
package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.necer.calendar.WeekCalendar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed holder for the views of home_fragment. Each field is a view with an id in that layout.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  /**
   * Typed as a plain View, so only generic View calls are available on it.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvCourseNum;

  @NonNull
  public final TextView tvMineCourse;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeWeek;

  @NonNull
  public final WeekCalendar weekCalendar;

  /**
   * Parameters follow field name order; the subclass feeds each one from its mapped array slot, so
   * reordering them here needs a matching change there.
   */
  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutContent, LinearLayout layoutEmpty, RecyclerView mRecyclerView,
      SmartRefreshLayout mRefreshLayout, View statusBarView, TextView tvCourseNum,
      TextView tvMineCourse, TextView tvTime, TextView tvTimeWeek, WeekCalendar weekCalendar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.layoutEmpty = layoutEmpty;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.statusBarView = statusBarView;
    this.tvCourseNum = tvCourseNum;
    this.tvMineCourse = tvMineCourse;
    this.tvTime = tvTime;
    this.tvTimeWeek = tvTimeWeek;
    this.weekCalendar = weekCalendar;
  }
}
