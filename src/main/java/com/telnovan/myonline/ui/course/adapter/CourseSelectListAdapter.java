/*
 * Binds each selectable course into course_select_list_item. Glide loads the course image, and the
 * name and learner count fill the text views. The type badge is styled from the teachway code.
 */
package com.telnovan.myonline.ui.course.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belnoto.common.utils.ImageLoaderUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.myonline.R;
import com.telnovan.myonline.ui.course.bean.CourseSelectListBean;

/**
 * 功能描述：选课列表
 */
public class CourseSelectListAdapter extends BaseQuickAdapter<CourseSelectListBean, BaseViewHolder> {
    public CourseSelectListAdapter() {
        super(R.layout.course_select_list_item);
    }


    @Override
    protected void convert(BaseViewHolder item, CourseSelectListBean bean) {
        Glide.with(mContext)
                .load(bean.getCourseimg())
                .apply(ImageLoaderUtil.displayImageOptions())
                .into((ImageView) item.getView(R.id.ivProductImg));
        item.setText(R.id.tvCourseName,"" + bean.getCoursename())
                .setText(R.id.tvBuyNum,String.format("%s人学习","" + bean.getLearncount()));
        // Only teachway 5 gets the live style; every other value gets the recorded style. Unlike
        // CourseListAdapter, both branches make the badge visible, so every row shows one.
        if(bean.getTeachway() == 5){
            item.setText(R.id.tvCourseType, "直播课")
                    .setTextColor(R.id.tvCourseType, ContextCompat.getColor(mContext, R.color.color_028EF1))
                    .setBackgroundRes(R.id.tvCourseType, R.drawable.course_list_shape_live_bg)
                    .setVisible(R.id.tvCourseType, true);
        } else {
            item.setText(R.id.tvCourseType, "录播课")
                    .setTextColor(R.id.tvCourseType, ContextCompat.getColor(mContext, R.color.color_FF9D06))
                    .setBackgroundRes(R.id.tvCourseType, R.drawable.course_list_shape_video_bg)
                    .setVisible(R.id.tvCourseType, true);
        }
    }
}
