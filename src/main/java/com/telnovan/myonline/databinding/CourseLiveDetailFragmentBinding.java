/*
 * Holds public final references to nineteen views of one inflated layout, two ImageViews, six
 * LinearLayouts, three RecyclerViews and eight TextViews, each assigned once in the constructor
 * from the arguments a subclass passes. The subclass decides which mapped view goes to which
 * parameter, so the fields are only as correct as that call's argument order.
 */
package com.telnovan.myonline.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed holder for the views of course_live_detail_fragment. Each field is a view with an id in that layout.
 */
public abstract class CourseLiveDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivProductImg;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final LinearLayout layoutLater;

  @NonNull
  public final LinearLayout layoutList;

  @NonNull
  public final LinearLayout layoutLiveUi;

  @NonNull
  public final LinearLayout layoutToday;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvLater;

  @NonNull
  public final RecyclerView rvToday;

  @NonNull
  public final TextView tvBuyNum;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseType;

  @NonNull
  public final TextView tvHistoryMore;

  @NonNull
  public final TextView tvLaterMore;

  @NonNull
  public final TextView tvPlayHitTitle;

  @NonNull
  public final TextView tvPlayTitle;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Several parameters share a type (six LinearLayouts, three RecyclerViews, eight TextViews), so
   * two same-typed arguments passed in swapped order would still compile but put each view in the
   * other's field.
   */
  protected CourseLiveDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivPlay, ImageView ivProductImg, LinearLayout layoutEmpty,
      LinearLayout layoutHistory, LinearLayout layoutLater, LinearLayout layoutList,
      LinearLayout layoutLiveUi, LinearLayout layoutToday, RecyclerView rvHistory,
      RecyclerView rvLater, RecyclerView rvToday, TextView tvBuyNum, TextView tvCourseName,
      TextView tvCourseType, TextView tvHistoryMore, TextView tvLaterMore,
      TextView tvPlayHitTitle, TextView tvPlayTitle, TextView tvTeacherName) {
    // The parent constructor runs before any assignment below, so code it calls sees all nineteen
    // fields unset.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlay = ivPlay;
    this.ivProductImg = ivProductImg;
    this.layoutEmpty = layoutEmpty;
    this.layoutHistory = layoutHistory;
    this.layoutLater = layoutLater;
    this.layoutList = layoutList;
    this.layoutLiveUi = layoutLiveUi;
    this.layoutToday = layoutToday;
    this.rvHistory = rvHistory;
    this.rvLater = rvLater;
    this.rvToday = rvToday;
    this.tvBuyNum = tvBuyNum;
    this.tvCourseName = tvCourseName;
    this.tvCourseType = tvCourseType;
    this.tvHistoryMore = tvHistoryMore;
    this.tvLaterMore = tvLaterMore;
    this.tvPlayHitTitle = tvPlayHitTitle;
    this.tvPlayTitle = tvPlayTitle;
    this.tvTeacherName = tvTeacherName;
  }
}
