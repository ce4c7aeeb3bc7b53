/*
 * Declares the view callbacks for a live course detail screen: the course item, today's sessions,
 * paged upcoming and history lists, refresh, load-more toggling and the result of a live
 * permission check. IPresenter adds nothing to the base presenter contract.
 */
package com.telnovan.myonline.ui.course.contract;

import com.belnoto.core.arch.interfaces.BaseContract;
import com.telnovan.myonline.ui.course.bean.CcPareamBean;
import com.telnovan.myonline.ui.course.bean.CourseCommonBean;
import com.telnovan.myonline.ui.course.bean.CourseLiveHistoryListBean;
import com.telnovan.myonline.ui.course.bean.CourseLiveTodayBean;

import java.util.List;

public interface CourseLiveDetailContract {
    interface IView extends BaseContract.View {
        void getDetailData(CourseCommonBean item);

        void getCourseLiveTodayListSuccess(List<CourseLiveTodayBean> result);
        void getCourseLiveLaterListSuccess(List<CourseLiveHistoryListBean> result,boolean isFirstPage);
        void getCourseLiveHistoryListSuccess(List<CourseLiveHistoryListBean> result,boolean isFirstPage);

       /**
        * CourseLiveDetailPresenter passes index 0 for the upcoming list and 1 for the history
        * list.
        */
       void loadMoreEnable(int index,boolean isEnable);

        //刷新UI显示
        void onRefreshUI();

        //检查权限之后的回调
        void checkLivePermissionSuccess(CcPareamBean data);

    }


    interface IPresenter extends BaseContract.Presenter<CourseLiveDetailContract.IView> {

    }
}
