/*
 * Loads home-screen course data through the API service and pushes the results to the bound view.
 * Each request builds a parameter map that carries the token, runs on the IO scheduler and
 * delivers on the main thread. There the view first stops its loading indicator and then gets a
 * list that is never null. getCourseCheckDay fills calendar markers for a date range, with
 * getEndDate supplying the end of that range. getCourseHomeList fetches one day's courses and then
 * signals the empty state.
 */
package com.telnovan.myonline.ui.main.presenter;

import android.content.Intent;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.core.arch.BasePresenter;
import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.app.ApiService;
import com.telnovan.myonline.app.RxRetrofitClient;
import com.telnovan.myonline.base.BasicBean;
import com.telnovan.myonline.ui.course.bean.CourseHomeListBean;
import com.telnovan.myonline.ui.main.contract.HomeContract;
import com.telnovan.myonline.utlis.HttpFunc;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<HomeContract.IView> implements HomeContract.IPresenter {

    /**
     * 获取时间段内有课程的日期
     */
    public void getCourseCheckDay(String startTime, String endTime) {
        ApiService service = RxRetrofitClient.create(ApiService.class);
        service.getCourseCheckDay(getMap(startTime, endTime))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc<ResponseBean<List<String>>>() {

                    @Override
                    public void onNext(ResponseBean<List<String>> bean) {
                        super.onNext(bean);
                        getView().finishLoading();
                        // A null payload becomes an empty list, so the view always gets a list and
                        // old markers are cleared.
                        if (bean.getData() == null) {
                            getView().getCourseCheckDaySuccess(new ArrayList<>());
                        } else {
                            getView().getCourseCheckDaySuccess(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the view only stops loading, so the calendar keeps its
                        // previous markers.
                        getView().finishLoading();
                    }
                });
    }

    private HashMap<String, Object> getMap(String startTime, String endTime) {
        HashMap<String, Object> params = BasicBean.getBaseMapWithToken();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        return params;
    }

    /**
     * 获取指定日期之后若干天的日期
     */
    public static String getEndDate(int days, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DATE);
        // Calendar is lenient by default, so an overflow rolls into the next month: day 28 of a
        // 31-day month plus 6 gives 34, which is stored as day 3 of the following month.
        calendar.set(Calendar.DATE, day + days);
        date = calendar.getTime();
        // Uses the same yyyy-MM-dd form as the range start the view sends, so both ends of the
        // range match.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        String endDate = dft.format(date);
        return endDate;
    }

    /**
     * 某天课程列表的请求参数
     */
    private HashMap<String, Object> getCourseHomeListMap(String time) {
        HashMap<String, Object> params = BasicBean.getBaseMapWithToken();
        // Using one value for both start and end limits the query to a single day; the student id
        // is read from the user cache at request time.
        params.put("startTime", time);
        params.put("endTime", time);
        params.put("stuId", UserInfoCache.getUserBean().getUserId());
        return params;
    }

    /**
     * 获取某天课程列表
     */
    public void getCourseHomeList(String startTime) {
        ApiService service = RxRetrofitClient.create(ApiService.class);
        service.getCourseHomeList(getCourseHomeListMap(startTime))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc<ResponseBean<List<CourseHomeListBean>>>() {

                    @Override
                    public void onNext(ResponseBean<List<CourseHomeListBean>> bean) {
                        super.onNext(bean);
                        getView().finishLoading();
                        if (bean.getData() == null) {
                            getView().getCourseHomeListSuccess(new ArrayList<>());
                        } else {
                            getView().getCourseHomeListSuccess(bean.getData());
                        }
                        // Called after the list is set, so the view can judge emptiness from its
                        // new data.
                        getView().updateEmpty(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().finishLoading();
                        // On failure the list shown before stays as it was, and the view still
                        // ends its refresh and updates the empty state.
                        getView().updateEmpty(true);
                    }
                });
    }

    @Override
    public boolean initData(Intent intent) {
        return true;
    }
}
