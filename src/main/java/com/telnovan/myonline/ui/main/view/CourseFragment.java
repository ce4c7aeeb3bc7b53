/*
 * Shows a week calendar and the chosen day's course list, driven by HomePresenter. Each calendar
 * change asks for the week's dates that have courses and reloads the list for the selected date.
 * That date is kept in startTime and reused by pull-to-refresh. The presenter answers through the
 * view callbacks: markers repaint the calendar, the list fills the adapter, and updateEmpty ends
 * the refresh and switches between the empty and content layouts by the adapter's item count.
 */
package com.telnovan.myonline.ui.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belnoto.core.arch.BaseBindingMvpFragment;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.telnovan.myonline.R;
import com.telnovan.myonline.databinding.HomeFragmentBinding;
import com.telnovan.myonline.ui.course.adapter.CourseHomeAdapter;
import com.telnovan.myonline.ui.course.bean.CourseCommonBean;
import com.telnovan.myonline.ui.course.bean.CourseHomeListBean;
import com.telnovan.myonline.ui.course.view.CourseDetailActivity;
import com.telnovan.myonline.ui.course.view.CourseListActivity;
import com.telnovan.myonline.ui.main.contract.HomeContract;
import com.telnovan.myonline.ui.main.presenter.HomePresenter;
import com.necer.calendar.BaseCalendar;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.InnerPainter;
import com.necer.typeEnum.WMTypeEnum;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class CourseFragment extends BaseBindingMvpFragment<HomePresenter, HomeFragmentBinding> implements HomeContract.IView {

    /**
     * Cast from the calendar's painter in setViewData; its point list holds the dates to mark.
     */
    InnerPainter calendarPainter;
    CourseHomeAdapter mAdapter;
    //日历选择的时间
    private String startTime = "";

    @Override
    protected int requestLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        // If any step here throws, the rest of the painter setup is skipped and view setup goes
        // on.
        try {
            calendarPainter = (InnerPainter) mBinding.weekCalendar.getCalendarPainter();
            calendarPainter.setWmTypeEnum(WMTypeEnum.TYPE_WEEK_TIME);
            calendarPainter.setThemeColor(getContext().getResources().getColor(R.color.color_FF028EF1));
            calendarPainter.setPointList(new ArrayList<>());
        } catch (Exception e) {
            e.toString();
        }
        //日历被切换或选择后的回调
        mBinding.weekCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate) {
                // Asks for seven days starting at the first shown date, ending at the first date
                // plus 6: a week starting on day 1 covers days 1 to 7.
                presenter.getCourseCheckDay(baseCalendar.getFirstDate().toString(), HomePresenter.getEndDate(6, baseCalendar.getFirstDate().toDate()));
                // Stored as yyyy-MM-dd so that later refreshes request the same selected day.
                startTime = TimeUtils.millis2String(localDate.toDate().getTime(), "yyyy-MM-dd");
                mBinding.tvTime.setText(startTime);
                mBinding.tvTimeWeek.setText(TimeUtils.getChineseWeek(localDate.toDate()));
                onRefreshData();
            }
        });
        //我的选课列表
        mBinding.tvMineCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivityContext(), CourseListActivity.class));
            }
        });

        //课程表
        mBinding.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new CourseHomeAdapter();
        mBinding.mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivityContext(), CourseDetailActivity.class);
                // The position indexes the adapter's current data, which getCourseHomeListSuccess
                // replaced in full on the last load.
                intent.putExtra("bean", CourseCommonBean.getInstance(mAdapter.getData().get(position)));
                startActivity(intent);
            }
        });

        mBinding.mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshData();
            }
        });
        // Shows today in a long form until the first calendar change replaces it with the
        // yyyy-MM-dd date.
        mBinding.tvTime.setText(TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy年MM月dd日"));
        mBinding.tvTimeWeek.setText(TimeUtils.getChineseWeek(TimeUtils.getNowDate()));
    }

    private void onRefreshData() {
        // Uses whatever date the calendar last selected; the same request serves both
        // pull-to-refresh and calendar changes.
        presenter.getCourseHomeList(startTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applied again each time the fragment becomes visible, so returning to this tab sets the
        // status bar view and dark text again.
        ImmersionBar.with(this).statusBarView(mBinding.statusBarView).statusBarDarkFont(true, 0.2f).navigationBarEnable(false).init();
    }

    @Override
    public void updateEmpty(boolean isEmpty) {
        // The isEmpty flag is not read. Emptiness comes from the adapter, which holds the new list
        // after a success and keeps the old one after a failure.
        mBinding.mRefreshLayout.finishRefresh();
        if (mAdapter.getData().size() == 0) {
            mBinding.layoutEmpty.setVisibility(View.VISIBLE);
            mBinding.layoutContent.setVisibility(View.INVISIBLE);
        } else {
            mBinding.layoutEmpty.setVisibility(View.INVISIBLE);
            mBinding.layoutContent.setVisibility(View.VISIBLE);
        }
        // Counts the adapter's items; for example, three courses give "今日课次 3节".
        mBinding.tvCourseNum.setText(String.format("今日课次 %s节", mAdapter.getData().size()));
    }

    /**
     * 日历 打点
     */
    @Override
    public void getCourseCheckDaySuccess(List<String> list) {
        // Replaces all markers and redraws the calendar, so dates that were dropped lose their
        // dots.
        calendarPainter.setPointList(list);
        mBinding.weekCalendar.notifyCalendar();
    }

    /**
     * 课程列表
     */
    @Override
    public void getCourseHomeListSuccess(List<CourseHomeListBean> list) {
        mAdapter.setNewData(list);
    }
}
