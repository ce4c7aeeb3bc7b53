/*
 * Binds each lecture of a video course into course_select_detail_look_item, numbered from its
 * adapter position plus one. A duration line is formatted by TimeBaseUtil from the bean's vodeo
 * size value.
 */
package com.telnovan.myonline.ui.course.adapter;

import com.belnoto.core.utils.TimeBaseUtil;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.myonline.R;
import com.telnovan.myonline.ui.course.bean.CourseVideoListBean;

/**
 * 功能描述：课程选课界面列表
 */
public class CourseSelectDetailVideoAdapter extends BaseQuickAdapter<CourseVideoListBean.LecturesBean, BaseViewHolder> {
    public CourseSelectDetailVideoAdapter() {
        super(R.layout.course_select_detail_look_item);
    }


    @Override
    protected void convert(BaseViewHolder item, CourseVideoListBean.LecturesBean bean) {
        // The second text view shows 时长: and TimeBaseUtil's text, so this shared layout shows a
        // duration here instead of a time range.
        item.setText(R.id.tvTitle, String.format("课时%s:%s", item.getAdapterPosition()+1, "" + bean.getLectureName()))
                .setText(R.id.tvTime, String.format("时长:%s", "" + TimeBaseUtil.getHourAndMinuteAndSecondTime2(bean.getVodeoSize())));
    }

    private String timeTransform(String strTime){
        //MM-dd HH:mm
        String timeString = TimeUtils.millis2String(TimeUtils.string2Millis(strTime, "yyyy/MM/dd HH:mm"), "MM-dd HH:mm");
        return timeString;
    }

    private String timeTransformHS(String strTime){
        String timeString = TimeUtils.millis2String(TimeUtils.string2Millis(strTime, "yyyy/MM/dd HH:mm"), "HH:mm");
        return timeString;
    }
}
