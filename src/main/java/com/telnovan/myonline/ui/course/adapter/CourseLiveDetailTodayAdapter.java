/*
 * Binds each lesson into course_live_detail_today_item and finds the one whose status is 1. A
 * status of 1 puts the live-starting image and a 5 dp gap before the title, built with SpanUtils;
 * other statuses get the plain title. The time range and last-row divider follow the same rules as
 * the other lesson lists. getLessonBean scans every item and returns the last one with status 1,
 * or null if there is none.
 */
package com.telnovan.myonline.ui.course.adapter;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.myonline.R;
import com.telnovan.myonline.ui.course.bean.CourseLiveTodayBean;

/**
 * 功能描述：课程直播界面列表
 */
public class CourseLiveDetailTodayAdapter extends BaseQuickAdapter<CourseLiveTodayBean, BaseViewHolder> {
    public CourseLiveDetailTodayAdapter() {
        super(R.layout.course_live_detail_today_item);
    }

    @Override
    protected void convert(BaseViewHolder item, CourseLiveTodayBean bean) {
        //0未开始 1已开始  2直播结束
        if (bean.getStatus() == 1) {
            // The dp value is converted to pixels because appendSpace takes a size in pixels.
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.appendImage(R.drawable.course_home_live_starting_bg).appendSpace(ConvertUtils.dp2px(5))
                    .append(String.format("课时%s:%s", "" + bean.getOrderId(), "" + bean.getLessonName()));
            item.setText(R.id.tvTitle, spanUtils.create());
        } else {
            item.setText(R.id.tvTitle, String.format("课时%s:%s", "" + bean.getOrderId(), "" + bean.getLessonName()));
        }
        item.setText(R.id.tvTime, String.format("%s-%s", timeTransform(bean.getLessonTimeStart()), timeTransformHS(bean.getLessonTimeEnd())));
        if (item.getAdapterPosition() == getData().size() - 1) {
            item.setVisible(R.id.line,false);
        } else {
            item.setVisible(R.id.line,true);
        }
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
     * 小时-分钟
     */
    private String timeTransformHS(String strTime) {
        String timeString = TimeUtils.millis2String(TimeUtils.string2Millis(strTime, "yyyy/MM/dd HH:mm"), "HH:mm");
        return timeString;
    }

    /**
     * 得到当前播放项的bean
     * @return
     */
    public CourseLiveTodayBean getLessonBean() {
        CourseLiveTodayBean data = null;
        // The loop does not stop at the first match, so with statuses 0, 1, 1 it returns the third
        // item.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getStatus() == 1) {
                data = getData().get(i);
            }
        }
        return data;
    }
}
