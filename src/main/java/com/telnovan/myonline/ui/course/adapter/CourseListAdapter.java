/*
 * Binds each course into course_list_item. Glide loads the cover into the product image, and the
 * name and learner count fill the text views. A type badge is styled as live or recorded from the
 * two flags. The name and count are joined to an empty string, so a null value shows as the text
 * null instead of throwing.
 */
package com.telnovan.myonline.ui.course.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belnoto.common.utils.ImageLoaderUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.myonline.R;
import com.telnovan.myonline.ui.course.bean.CourseListBean;

public class CourseListAdapter extends BaseQuickAdapter<CourseListBean, BaseViewHolder> {
    public CourseListAdapter() {
        super(R.layout.course_list_item);
    }


    @Override
    protected void convert(BaseViewHolder item, CourseListBean bean) {
        Glide.with(mContext)
                .load(bean.getCover())
                .apply(ImageLoaderUtil.displayImageOptions())
                .into((ImageView) item.getView(R.id.ivProductImg));
        // For example, a buyNum of 120 renders as 120人学习.
        item.setText(R.id.tvCourseName,"" + bean.getName())
                .setText(R.id.tvBuyNum,String.format("%s人学习","" + bean.getBuyNum()));
        // The video check runs after this one, so when both flags are 1 the recorded label wins.
        // When neither flag is 1 this method hides tvCourseType.
        item.setVisible(R.id.tvCourseType, false);
        if(bean.getLiveFlag() == 1){
            item.setText(R.id.tvCourseType, "直播课")
                    .setTextColor(R.id.tvCourseType, ContextCompat.getColor(mContext, R.color.color_028EF1))
                    .setBackgroundRes(R.id.tvCourseType, R.drawable.course_list_shape_live_bg)
                    .setVisible(R.id.tvCourseType, true);
        }
        // Each branch sets text, color, background and visibility together, so the visible badge
        // always matches the flag that styled it.
        if(bean.getVideoFlag() == 1){
            item.setText(R.id.tvCourseType, "录播课")
                    .setTextColor(R.id.tvCourseType, ContextCompat.getColor(mContext, R.color.color_FF9D06))
                    .setBackgroundRes(R.id.tvCourseType, R.drawable.course_list_shape_video_bg)
                    .setVisible(R.id.tvCourseType, true);
        }
    }
}
