/*
 * Abstract binding for a course video detail screen that holds eight located views as public final
 * fields: an image, four text views, a RecyclerView, an empty-state layout and a container. Its
 * constructor only stores what the concrete subclass passes in, after the base class is set up.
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
 * Typed holder for the views of course_video_detail_fragment. Each field is a view with an id in that layout.
 */
public abstract class CourseVideoDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivProductImg;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvToday;

  @NonNull
  public final TextView tvBuyNum;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseType;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Views arrive sorted by field name; the subclass supplies each one from its matching array
   * slot.
   */
  protected CourseVideoDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, ImageView ivProductImg,
      LinearLayout layoutEmpty, RecyclerView rvToday, TextView tvBuyNum, TextView tvCourseName,
      TextView tvCourseType, TextView tvTeacherName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivProductImg = ivProductImg;
    this.layoutEmpty = layoutEmpty;
    this.rvToday = rvToday;
    this.tvBuyNum = tvBuyNum;
    this.tvCourseName = tvCourseName;
    this.tvCourseType = tvCourseType;
    this.tvTeacherName = tvTeacherName;
  }
}
