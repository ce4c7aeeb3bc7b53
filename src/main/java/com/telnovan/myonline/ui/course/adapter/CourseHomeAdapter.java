/*
 * Binds each course-home item into a course_home_list_item row. The name line joins the course and
 * its period, and the teacher line sits beside the teacher photo. A live-state badge is chosen
 * from the status code, and a start-end clock range is shown. Glide loads the teacher picture,
 * with the default teacher icon passed to the image options.
 */
package com.telnovan.myonline.ui.course.adapter;

import android.widget.ImageView;

import com.belnoto.common.utils.ImageLoaderUtil;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.myonline.R;
import com.telnovan.myonline.ui.course.bean.CourseHomeListBean;

/**
 * 功能描述：课程主页列表
 */
public class CourseHomeAdapter extends BaseQuickAdapter<CourseHomeListBean, BaseViewHolder> {
    public CourseHomeAdapter() {
        super(R.layout.course_home_list_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, CourseHomeListBean item) {
        helper.setText(R.id.tvCourseName, String.format("%s - %s", item.getName(), item.getPeriodName()))
                .setText(R.id.tvTeacherName,String.format("主讲老师:%s", item.getTeacherName()));
        Glide.with(mContext)
                .load(item.getTeacherPic())
                .apply(ImageLoaderUtil.displayImageOptions(R.drawable.user_head_teacher_default_icon))
                .into((ImageView) helper.getView(R.id.ivTeacherHead));

        // Status 0 and 3 both show the waiting label; 1 hides the text and shows the live icon
        // instead; 2 shows the ended label; any other value hides both. Each branch sets both
        // views, so a recycled row keeps no badge from its previous item.
        if (item.getStatus() == 0|| item.getStatus() == 3) {
            helper.setText(R.id.tvLiveState, "未开始")
                    .setBackgroundRes(R.id.tvLiveState, R.drawable.course_home_live_wait_bg)
                    .setVisible(R.id.tvLiveState, true)
                    .setVisible(R.id.ivLiveState, false);
        } else if (item.getStatus() == 1) {
            helper.setText(R.id.tvLiveState, "")
                    .setVisible(R.id.tvLiveState, false)
                    .setVisible(R.id.ivLiveState, true);

        } else if (item.getStatus() == 2) {
            helper.setText(R.id.tvLiveState, "已结束")
                    .setBackgroundRes(R.id.tvLiveState, R.drawable.course_home_live_end_bg)
                    .setVisible(R.id.tvLiveState, true)
                    .setVisible(R.id.ivLiveState, false);
        } else {
            helper.setVisible(R.id.tvLiveState, false)
                    .setVisible(R.id.ivLiveState, false);
        }

        helper.setText(R.id.tvTime, String.format("%s-%s", timeTransform(item.getStartTime()), timeTransform(item.getEndTime())));
    }
    /**
     * Parses a yyyy/MM/dd HH:mm string and keeps only the hour and minute, so the row reads like
     * 09:00-10:30.
     */
    private String timeTransform(String strTime) {
        String timeString = TimeUtils.millis2String(TimeUtils.string2Millis(strTime, "yyyy/MM/dd HH:mm"), "HH:mm");
        return timeString;
    }

}
