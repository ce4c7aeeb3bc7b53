/*
 * Declares the callbacks a home view gets from its presenter: the dates to mark on the calendar,
 * one day's course list, and an empty-state signal.
 */
package com.telnovan.myonline.ui.main.contract;

import com.belnoto.core.arch.interfaces.BaseContract;
import com.telnovan.myonline.ui.course.bean.CourseHomeListBean;

import java.util.List;

public interface HomeContract {
    interface IView extends BaseContract.View {
        void getCourseCheckDaySuccess(List<String> list);

        void getCourseHomeListSuccess(List<CourseHomeListBean> list);

        void updateEmpty(boolean isEmpty);
    }

    interface IPresenter extends BaseContract.Presenter<IView> {

    }
}
