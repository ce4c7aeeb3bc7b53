/*
 * Binds each past lesson into course_live_detail_history_item. The title comes from the order id
 * and lesson name. The time runs from the start's month, day and time to the end's time only. The
 * divider is hidden on the last row, and the study button is shown and registered for the
 * adapter's child-click listener.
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
public class CourseLiveDetailHistoryAdapter extends BaseQuickAdapter<CourseLiveHistoryListBean, BaseViewHolder> {
    public CourseLiveDetailHistoryAdapter() {
        super(R.layout.course_live_detail_history_item);
    }

    @Override
    protected void convert(BaseViewHolder item, CourseLiveHistoryListBean bean) {
        item.setText(R.id.tvTitle, String.format("课时%s:%s", "" + bean.getOrderId(), "" + bean.getLessonName()))
                .setText(R.id.tvTime, String.format("%s-%s", timeTransform(bean.getLessonTimeStart()), timeTransformHS(bean.getLessonTimeEnd())));
        // With three items, positions 0 and 1 show the line and position 2 hides it.
        if (item.getAdapterPosition() == getData().size() - 1) {
            item.setVisible(R.id.line,false);
        } else {
            item.setVisible(R.id.line,true);
        }
        item.setVisible(R.id.tvStudy, true);

        item.addOnClickListener(R.id.tvStudy);

    }

    /**
     * 转化时间格式
     */
    private String timeTransform(String strTime) {
        //MM-dd HH:mm
        String timeString = TimeUtils.millis2String(TimeUtils.string2Millis(strTime, "yyyy/MM/dd HH:mm"), "MM-dd HH:mm");
        return timeString;
    }

    /**
     * 小时分钟
     */
    private String timeTransformHS(String strTime) {
        String timeString = TimeUtils.millis2String(TimeUtils.string2Millis(strTime, "yyyy/MM/dd HH:mm"), "HH:mm");
        return timeString;
    }
}
