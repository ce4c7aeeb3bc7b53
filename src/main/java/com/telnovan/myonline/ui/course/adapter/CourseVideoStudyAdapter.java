/*
 * Binds each lecture to a course_video_detail_item row, showing its name and duration, and makes
 * tvStudy a child click target reported through the adapter's item-child click listener.
 */
package com.telnovan.myonline.ui.course.adapter;

import com.belnoto.core.utils.TimeBaseUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.myonline.R;
import com.telnovan.myonline.ui.course.bean.CourseVideoListBean;

public class CourseVideoStudyAdapter extends BaseQuickAdapter<CourseVideoListBean.LecturesBean, BaseViewHolder> {
    public CourseVideoStudyAdapter() {
        super(R.layout.course_video_detail_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseVideoListBean.LecturesBean item) {
        // Concatenating with "" turns a null name or formatted time into the text "null" instead
        // of passing null to setText.
        helper.setText(R.id.tvTitle, "" + item.getLectureName())
                .setText(R.id.tvTime, String.format("时长:%s", "" + TimeBaseUtil.getHourAndMinuteAndSecondTime2(item.getVodeoSize())))
                .addOnClickListener(R.id.tvStudy);
    }
}
