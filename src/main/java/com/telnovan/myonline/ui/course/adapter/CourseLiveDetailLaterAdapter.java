/*
 * Binds each lesson into course_live_detail_later_item. The title joins the order id and lesson
 * name. The time runs from the start's MM-dd HH:mm to the end's HH:mm. The divider line is hidden
 * only on the last row, and no study button is wired here.
 */
package com.telnovan.myonline.ui.course.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.myonline.R;
import com.telnovan.myonline.ui.course.bean.CourseLiveHistoryListBean;

/**
 * 功能描述：课程直播界面列表
 */
public class CourseLiveDetailLaterAdapter extends BaseQuickAdapter<CourseLiveHistoryListBean, BaseViewHolder> {
    public CourseLiveDetailLaterAdapter() {
        super(R.layout.course_live_detail_later_item);
    }

    @Override
    protected void convert(BaseViewHolder item, CourseLiveHistoryListBean bean) {
        // Only the start shows the month and day; the end shows just its time, so an end on a
        // later day shows no date.
        item.setText(R.id.tvTitle, String.format("课时%s:%s", "" + bean.getOrderId(), "" + bean.getLessonName()))
                .setText(R.id.tvTime, String.format("%s-%s", timeTransform(bean.getLessonTimeStart()), timeTransformHS(bean.getLessonTimeEnd())));
        if (item.getAdapterPosition() == getData().size() - 1) {
            item.setVisible(R.id.line,false);
        } else {
            item.setVisible(R.id.line,true);
        }
    }
    /**
     * 转化时间格式
     */
    private String timeTransform(String strTime){
        //MM-dd HH:mm
        String timeString = TimeUtils.millis2String(TimeUtils.string2Millis(strTime, "yyyy/MM/dd HH:mm"), "MM-dd HH:mm");
        return timeString;
    }

    /**
     * 小时分钟
     */
    private String timeTransformHS(String strTime){
        String timeString = TimeUtils.millis2String(TimeUtils.string2Millis(strTime, "yyyy/MM/dd HH:mm"), "HH:mm");
        return timeString;
    }

}
