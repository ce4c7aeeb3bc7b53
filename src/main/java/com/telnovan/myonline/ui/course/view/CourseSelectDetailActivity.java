/*
 * Shows a course's detail, picks a lesson list type from the loaded data, and lets the user join
 * the course for free. setViewData asks the presenter for the detail, and getDetailDataSuccess
 * fills the header and, based on videoFlag, builds either the video adapter or the live adapter.
 * The list callbacks and updateEmpty then use that adapter, so they depend on the detail arriving
 * first. The study button asks the presenter to add the course, and on success opens
 * CourseDetailActivity and closes this screen.
 */
package com.telnovan.myonline.ui.course.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belnoto.common.utils.ImageLoaderUtil;
import com.belnoto.common.utils.ToastBaseUtil;
import com.belnoto.core.arch.BaseBindMvpBaseActivity;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.CourseSelectDetailActivityBinding;
import com.telnovan.myonline.ui.course.adapter.CourseSelectDetailAdapter;
import com.telnovan.myonline.ui.course.adapter.CourseSelectDetailVideoAdapter;
import com.telnovan.myonline.ui.course.bean.CourseCommonBean;
import com.telnovan.myonline.ui.course.bean.CourseSelectDetailItemBean;
import com.telnovan.myonline.ui.course.bean.CourseVideoListBean;
import com.telnovan.myonline.ui.course.contract.CourseSelectDetailContract;
import com.telnovan.myonline.ui.course.presenter.CourseSelectDetailPresenter;
import com.telnovan.myonline.utlis.GridSpacingItemDecoration;

import java.util.List;

/**
 * @Title: {@link CourseSelectDetailActivity}
 * @Package {@link com.telnovan.myonline.ui.course.view}
 * @Description: 精选课程详情
 */
public class CourseSelectDetailActivity extends BaseBindMvpBaseActivity<CourseSelectDetailPresenter,
  CourseSelectDetailActivityBinding> implements CourseSelectDetailContract.IView {
  /**
   * getDetailDataSuccess creates only one of these two, chosen by videoFlag; the other stays null.
   */
  CourseSelectDetailAdapter mAdapter;
  CourseSelectDetailVideoAdapter mVideoAdapter;

  @Override
  protected int requestLayoutId() {
    return R.layout.course_select_detail_activity;
  }

  @Override
  protected void setViewData(Bundle savedInstanceState) {
    super.setViewData(savedInstanceState);
    getToolbar().getTitleNameView().setTextColor(ContextCompat.getColor(this, R.color.color_1E1E1E));
    setTitle("课程详情");
    // The list adapter does not exist yet; it is created when this detail request returns.
    presenter.getDetailData();
  }


  @Override
  protected void setListener() {
    super.setListener();
    mBinding.tvStudy.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        presenter.addFreeCourse();
      }
    });
  }

  @Override
  public void addFreeCourseSuccess(CourseCommonBean bean) {
    // The returned bean goes to CourseDetailActivity under the extra "bean", and this activity is
    // finished so Back does not lead here.
    ToastBaseUtil.showMessage("加入成功");
    Intent intent = new Intent(getActivityContext(), CourseDetailActivity.class);
    intent.putExtra("bean", bean);
    startActivity(intent);
    getActivityContext().finish();
  }

  @Override
  public void getDetailDataSuccess(CourseCommonBean bean) {
    if (bean != null) {
      Glide.with(this).load(bean.getCover()).apply(ImageLoaderUtil.displayImageOptions()).into(mBinding.ivProductImg);
      mBinding.tvCourseName.setText(bean.getName());
      mBinding.tvTeacherName.setText(bean.getTeacherName());
      mBinding.tvBuyNum.setText(String.format("%s人学习", bean.getBuyNum() + ""));
      // A videoFlag of 1 selects the video adapter; any other value selects the live adapter.
      if (bean.getVideoFlag() == 1) {
        //录播
        mBinding.tvCourseType.setText("录播课");
        mBinding.tvCourseType.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.color_FF9D06));
        mBinding.tvCourseType.setBackgroundResource(R.drawable.course_list_shape_video_bg);
        mBinding.rvToday.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mVideoAdapter = new CourseSelectDetailVideoAdapter();
        mBinding.rvToday.setAdapter(mVideoAdapter);
      } else {
        //直播
        mBinding.tvCourseType.setText("直播课");
        mBinding.tvCourseType.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.color_028EF1));
        mBinding.tvCourseType.setBackgroundResource(R.drawable.course_list_shape_live_bg);
        mBinding.rvToday.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new CourseSelectDetailAdapter();
        mBinding.rvToday.setAdapter(mAdapter);
      }
      mBinding.rvToday.setNestedScrollingEnabled(false);
      // The 14dp spacing is converted to pixels, and setTop(false) is called before the decoration
      // is attached to the list.
      GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(ConvertUtils.dp2px(14));
      decoration.setTop(false);
      mBinding.rvToday.addItemDecoration(decoration);
    }
  }

  @Override
  public void updateEmpty(int dataType, boolean isEmpty) {
    if (dataType == 0) {
      if (mAdapter.getData().size() == 0) {
        mBinding.layoutEmpty.setVisibility(View.VISIBLE);
      } else {
        mBinding.layoutEmpty.setVisibility(View.GONE);
      }
    } else {
      if (mVideoAdapter.getData().size() == 0) {
        mBinding.layoutEmpty.setVisibility(View.VISIBLE);
      } else {
        mBinding.layoutEmpty.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void getSelectDetailFreeCourseListSuccess(List<CourseSelectDetailItemBean> list) {
    // Replaces the live lesson rows; mAdapter is created only when videoFlag is not 1.
    mAdapter.setNewData(list);
  }

  @Override
  public void getCourseVideoListSuccess(List<CourseVideoListBean.LecturesBean> list) {
    // Replaces the video lecture rows; mVideoAdapter is created only when videoFlag is 1.
    mVideoAdapter.setNewData(list);
  }
}
