/*
 * Loads the free-course list one page at a time and hands each page to the view. onRefresh resets
 * the page counter to 1 before calling fetchData. fetchData then reads the current page and page
 * size into the request. A successful response tells the view whether to replace or append its
 * rows, and whether more pages may follow, and then advances the counter. A failed request only
 * updates the empty state and stops the loading indicator, so the same page is asked for again
 * next time.
 */
package com.telnovan.myonline.ui.course.presenter;

import android.content.Intent;

import com.belnoto.core.arch.BasePresenter;
import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.app.ApiService;
import com.telnovan.myonline.app.RxRetrofitClient;
import com.telnovan.myonline.ui.course.bean.CourseSelectListBean;
import com.telnovan.myonline.ui.course.contract.CourseSelectListContract;
import com.telnovan.myonline.utlis.HttpFunc;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @des: 免费领取的课程逻辑
 */

public class CourseSelectListPresenter  extends BasePresenter<CourseSelectListContract.IView>
        implements CourseSelectListContract.IPresenter {

    /**
     * Next page to request. It starts at 1, returns to 1 on refresh and goes up by one after each
     * successful response.
     */
    private int page = 1;

    /**
     * Page size sent with each request and used as the threshold for deciding whether another page
     * may exist.
     */
    private int pageSize = 10;

    @Override
    public void onRefresh() {
        getView().showLoading();
        // The reset comes before fetchData because getMap reads the field when the request is
        // built.
        page = 1;
        fetchData();
    }

    @Override
    public void fetchData() {
        RxRetrofitClient.create(ApiService.class).getFreeCourseList(getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc<ResponseBean<List<CourseSelectListBean>>>(){
                    @Override
                    public void onNext(ResponseBean<List<CourseSelectListBean>> courseSelectListBean) {
                        super.onNext(courseSelectListBean);
                        getView().finishLoading();
                        // page still holds the number just fetched, so page == 1 tells the view to
                        // replace its list instead of appending.
                        getView().getFreeCourseList(courseSelectListBean.getData(), page == 1);
                        // A full page suggests more may follow. For example, 10 items keeps
                        // load-more on, while 7 items turns it off.
                        if (courseSelectListBean.getData().size() >= pageSize){
                            getView().loadMoreEnable(true);
                        }else{
                            getView().loadMoreEnable(false);
                        }
                        getView().updateEmpty(false);
                        // The increment comes after the view calls so the first-page check above
                        // sees the page that was actually requested.
                        page++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                            // The page counter is left unchanged, so a retry or load-more asks for
                            // the same page again.
                            getView().updateEmpty(true);
                            getView().finishLoading();
                    }
                });
    }

    private HashMap<String,  Object> getMap(){
        HashMap<String,  Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        return map;
    }

    @Override
    public boolean initData(Intent intent) {
        return true;
    }
}
