/*
 * Declares a paged free course list screen: the view receives pages, empty-state and load-more
 * toggles, and the presenter exposes onRefresh and fetchData beyond the base contract.
 */
package com.telnovan.myonline.ui.course.contract;

import com.belnoto.core.arch.interfaces.BaseContract;
import com.telnovan.myonline.ui.course.bean.CourseSelectListBean;

import java.util.List;

public interface CourseSelectListContract {

    interface IView extends BaseContract.View {
        void getFreeCourseList(List<CourseSelectListBean> courseList, boolean isFirstPage);
        void updateEmpty(boolean show);
        void loadMoreEnable(boolean isEnable);
    }


    interface IPresenter extends BaseContract.Presenter<IView> {
        void onRefresh();
        void fetchData();
    }
}
