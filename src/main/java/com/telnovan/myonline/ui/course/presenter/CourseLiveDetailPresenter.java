/*
 * Loads a live course's detail screen. initData decodes the course from the intent, then
 * getDetailData shows it and starts three independent requests for today's, upcoming and past
 * sessions. The upcoming and history lists page by offset; each keeps its own firstIndex, which
 * advances only on a successful response, and the reset methods set it back to zero. All requests
 * run on an io scheduler and deliver on the main thread, and every list request ends with
 * onRefreshUI on both success and error. checkLivePermission reuses the classTypeId and item
 * stored by initData.
 */
package com.telnovan.myonline.ui.course.presenter;

import android.content.Intent;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.common.utils.JsonCommonUtil;
import com.belnoto.core.arch.BasePresenter;
import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.app.ApiService;
import com.telnovan.myonline.app.RxRetrofitClient;
import com.telnovan.myonline.base.BasicBean;
import com.telnovan.myonline.ui.course.bean.CourseCheckLivePermissionBean;
import com.telnovan.myonline.ui.course.bean.CourseCommonBean;
import com.telnovan.myonline.ui.course.bean.CourseLiveHistoryListBean;
import com.telnovan.myonline.ui.course.bean.CourseLiveTodayBean;
import com.telnovan.myonline.ui.course.contract.CourseLiveDetailContract;
import com.telnovan.myonline.utlis.HttpFunc;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseLiveDetailPresenter extends BasePresenter<CourseLiveDetailContract.IView> implements CourseLiveDetailContract.IPresenter {
    /**
     * Set only by initData; the upcoming, history and permission requests dereference it, so they
     * need initData to have decoded a non-null course first.
     */
    CourseCommonBean item = null;
    private int later_firstIndex = 0;//即将直播 起始获取数据下标
    private int later_pageSize = 3;//一页个数

    private int history_firstIndex = 0;//历史直播 起始获取数据下标
    private int history_pageSize = 3;//历史条数

    /**
     * Stays -1 when the intent carries no decodable course. The today request and
     * checkLivePermission send this value, while the paged requests read item directly.
     */
    private int classTypeId = -1;
    private int  pageSize = 3;

    @Override
    public boolean initData(Intent intent) {
        // Returns true even when decoding fails, so callers cannot detect a missing course from
        // the result.
        String jsonBean = intent.getStringExtra("jsonBean");
        item = JsonCommonUtil.fromJson(jsonBean, CourseCommonBean.class);
        if (item != null)
            classTypeId = item.getClassTypeId();
        return true;
    }

  /**
   * The three requests are independent and their responses may arrive in any order; each one
   * refreshes the UI on its own.
   */
  public void getDetailData() {
        getView().getDetailData(item);
        getCourseLiveTodayList(classTypeId);
        getCourseLiveLaterList();
        getCourseLiveHistoryList();
    }

    private HashMap<String, Object> getCourseLiveTodayMap(Integer classTypeId) {
        HashMap<String, Object> map = BasicBean.getBaseMapWithToken();
        map.put("userId", UserInfoCache.getUserBean().getUserId());
        map.put("classTypeId", classTypeId);
        return map;
    }

    public void getCourseLiveTodayList(Integer classTypeId) {
        RxRetrofitClient.create(ApiService.class).getCourseLiveTodayList(getCourseLiveTodayMap(classTypeId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpFunc<ResponseBean<List<CourseLiveTodayBean>>>() {
            @Override
            public void onNext(ResponseBean<List<CourseLiveTodayBean>> bean) {
                super.onNext(bean);
                getView().getCourseLiveTodayListSuccess(bean.getData());
                getView().onRefreshUI();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onRefreshUI();
            }
        });
    }


    /**
     * Restarts paging from offset 0 so that the next response is reported as a first page.
     */
    public void getCourseLiveLaterList() {
        later_firstIndex = 0;
        later_pageSize =  3;
        getCourseLiveLaterNextList();
    }

    public void getCourseLiveLaterNextList() {
        RxRetrofitClient.create(ApiService.class).getCourseLiveAndFaceList(getCourseLiveMap(1,item.getClassTypeId(),later_firstIndex, later_pageSize)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpFunc<ResponseBean<List<CourseLiveHistoryListBean>>>() {
            @Override
            public void onNext(ResponseBean<List<CourseLiveHistoryListBean>> bean) {
                super.onNext(bean);
                getView().finishLoading();
                // isFirstPage is computed before firstIndex is advanced below; moving that update
                // above this line would report every page as a later page.
                getView().getCourseLiveLaterListSuccess(bean.getData(),later_firstIndex == 0);

                // A full page of 3 means more may exist. For example, offset 0 returning 3 items
                // enables load more and moves the offset to 3; a following call returning 2
                // disables it and moves the offset to 5.
                if(bean.getData().size()>=3){
                    getView().loadMoreEnable(0,true);
                }else{
                    getView().loadMoreEnable(0,false);
                }
                // Advances by the number of items actually returned, not by the page size, so a
                // short page does not skip entries.
                later_firstIndex =bean.getData().size()+later_firstIndex;
                later_pageSize =  3;
                getView().onRefreshUI();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error the offset is left unchanged, so calling getCourseLiveLaterNextList
                // again retries the same page.
                getView().finishLoading();
                getView().onRefreshUI();
            }
        });
    }

    private HashMap<String, Object> getCourseLiveMap(int dateType,int classTypeId,int firstIndex, int pageSize ) {
        HashMap<String, Object> map = BasicBean.getBaseMapWithToken();
        map.put("userId", UserInfoCache.getUserBean().getUserId());
        map.put("dateType", dateType);  //-1 表示历史直播  1表示将要 直播
        map.put("classTypeId", classTypeId);
        map.put("firstIndex",firstIndex);
        map.put("pageSize",pageSize);
        return map;
    }

    /**
     * Same reset as for the upcoming list, applied to the separate history offset.
     */
    public void getCourseLiveHistoryList() {
        history_firstIndex = 0;
        history_pageSize = 3;
        getCourseLiveHistoryNextList();
    }

    public void getCourseLiveHistoryNextList() {
        RxRetrofitClient.create(ApiService.class).getCourseLiveAndFaceList(getCourseLiveMap(-1,item.getClassTypeId(),history_firstIndex, history_pageSize)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpFunc<ResponseBean<List<CourseLiveHistoryListBean>>>() {
            @Override
            public void onNext(ResponseBean<List<CourseLiveHistoryListBean>> bean) {
                super.onNext(bean);
                getView().finishLoading();
                getView().getCourseLiveHistoryListSuccess(bean.getData(),history_firstIndex == 0);
                // Index 1 tells the view this toggle belongs to the history list; the threshold
                // matches the page size of 3.
                if(bean.getData().size()>=3){
                    getView().loadMoreEnable(1,true);
                }else{
                    getView().loadMoreEnable(1,false);
                }

                history_firstIndex =bean.getData().size()+ history_firstIndex;
                history_pageSize =  3;
                getView().onRefreshUI();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().finishLoading();
                getView().onRefreshUI();
            }
        });
    }


    /**
     * Uses the classTypeId stored by initData, so it sends -1 if no course was decoded.
     */
    public void checkLivePermission(String lessonId) {
        checkLivePermission(classTypeId,lessonId );
    }

    private void checkLivePermission(int classTypeId, String lessonId) {
        RxRetrofitClient.create(ApiService.class).checkLivePermission(getMap(classTypeId,lessonId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpFunc<ResponseBean<CourseCheckLivePermissionBean>>() {
            @Override
            public void onNext(ResponseBean<CourseCheckLivePermissionBean> bean) {
                super.onNext(bean);
                // On success only the CcPaream part of the response reaches the view; on error the
                // view gets no callback at all.
                getView().checkLivePermissionSuccess(bean.getData().getCcPaream());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private HashMap<String, Object> getMap(int classTypeId, String lessonId) {
        HashMap<String, Object> map = BasicBean.getBaseMapWithToken();
        map.put("classTypeId", classTypeId);
        map.put("url", "");
        map.put("lessonId", lessonId);
        // Reads the status from the stored course, so item must be non-null when the permission is
        // checked.
        map.put("status", item.getStatus());
        map.put("userId", UserInfoCache.getUserBean().getUserId());
        return map;
    }
}
