/*
 * Declares callbacks for a course detail screen that shows either a free course list or a video
 * lecture list, plus empty-state toggling and the result of adding a free course.
 */
package com.telnovan.myonline.ui.course.contract;

import com.belnoto.core.arch.interfaces.BaseContract;
import com.telnovan.myonline.ui.course.bean.CourseCommonBean;
import com.telnovan.myonline.ui.course.bean.CourseSelectDetailItemBean;
import com.telnovan.myonline.ui.course.bean.CourseVideoListBean;

import java.util.List;

public interface CourseSelectDetailContract {
    interface IView extends BaseContract.View {

        void getSelectDetailFreeCourseListSuccess(List<CourseSelectDetailItemBean> courseList);
        void getDetailDataSuccess(CourseCommonBean item);
        void getCourseVideoListSuccess(List<CourseVideoListBean.LecturesBean> flatList);

        /**
         * CourseSelectDetailPresenter uses type 0 for the free course list and 1 for the video
         * list.
         */
        void updateEmpty(int type ,boolean isEmpty);
        void addFreeCourseSuccess(CourseCommonBean item);
    }


    interface IPresenter extends BaseContract.Presenter<CourseSelectDetailContract.IView> {

    }
}
