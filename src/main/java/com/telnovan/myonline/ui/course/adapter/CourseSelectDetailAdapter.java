/*
 * Binds each selectable lesson into course_select_detail_look_item. Each row is numbered by its
 * adapter position. Its time range runs from the start's month, day and time to the end's time.
 */
package com.telnovan.myonline.ui.course.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.myonline.R;
import com.telnovan.myonline.ui.course.bean.CourseSelectDetailItemBean;

/**
 * 功能描述：课程选课界面列表
 */
public class CourseSelectDetailAdapter extends BaseQuickAdapter<CourseSelectDetailItemBean, BaseViewHolder> {
    public CourseSelectDetailAdapter() {
        super(R.layout.course_select_detail_look_item);
    }


    @Override
    protected void convert(BaseViewHolder item, CourseSelectDetailItemBean bean) {
        // Numbering comes from position plus one, not from any id in the bean, so the first row
        // always reads 课时1 whatever its data.
        item.setText(R.id.tvTitle, String.format("课时%s:%s", item.getAdapterPosition()+1, "" + bean.getLessonName()))
                .setText(R.id.tvTime, String.format("%s-%s", timeTransform(bean.getLessonTimeStart()), timeTransformHS(bean.getLessonTimeEnd())));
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
