/*
 * Drives a course detail screen. initData takes the course as a Serializable extra, and
 * getDetailData shows it, then loads one of two lists depending on the course's live flag. Each
 * request shows a loading indicator, runs on an io scheduler, delivers on the main thread and
 * hides the indicator on both success and error. addFreeCourse posts the stored course and hands
 * the same item back to the view on success.
 */
package com.telnovan.myonline.ui.course.presenter;

import android.content.Intent;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.core.arch.BasePresenter;
import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.app.ApiService;
import com.telnovan.myonline.app.RxRetrofitClient;
import com.telnovan.myonline.base.BasicBean;
import com.telnovan.myonline.ui.course.bean.CourseCommonBean;
import com.telnovan.myonline.ui.course.bean.CourseSelectDetailItemBean;
import com.telnovan.myonline.ui.course.bean.CourseVideoListBean;
import com.telnovan.myonline.ui.course.contract.CourseSelectDetailContract;
import com.telnovan.myonline.utlis.HttpFunc;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseSelectDetailPresenter extends BasePresenter<CourseSelectDetailContract.IView> implements CourseSelectDetailContract.IPresenter {
    CourseCommonBean item;


    @Override
    public boolean initData(Intent intent) {
        // The cast throws if the extra holds a different Serializable type; a missing extra leaves
        // item null.
        item = (CourseCommonBean) intent.getSerializableExtra("bean");
        return true;
    }

    /**
     * Does nothing when no course was passed in, which also keeps the request builders below from
     * reading a null item.
     */
    public void getDetailData() {
        if (item == null) {
            return;
        }
        getView().getDetailDataSuccess(item);
        // A live flag of 1 loads the free course list; any other value, including 0, loads the
        // video lecture list for the course's classTypeId.
        if (item.getLiveFlag() == 1) {
            getSelectDetailFreeCourseList();
        } else {
            getCourseVideoList(item.getClassTypeId());
        }
    }

    public void addFreeCourse() {
        getView().showLoading();
        RxRetrofitClient.create(ApiService.class).addFreeCourse(getMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpFunc<ResponseBean>() {
            @Override
            public void onNext(ResponseBean bean) {
                super.onNext(bean);
                getView().finishLoading();
                getView().addFreeCourseSuccess(item);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().finishLoading();
            }
        });
    }


    public void getSelectDetailFreeCourseList() {
        getView().showLoading();
        RxRetrofitClient.create(ApiService.class).getSelectDetailFreeCourseList(getSelectDetailFreeCourseListMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpFunc<ResponseBean<List<CourseSelectDetailItemBean>>>() {
            @Override
            public void onNext(ResponseBean<List<CourseSelectDetailItemBean>> bean) {
                super.onNext(bean);
                getView().finishLoading();
                getView().getSelectDetailFreeCourseListSuccess(bean.getData());
                // Any successful response clears the empty state for type 0, whatever the list
                // size; only an error sets it.
                getView().updateEmpty(0, false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().finishLoading();
                getView().updateEmpty(0, true);
            }
        });

    }


    /**
     * Starts from an empty map rather than BasicBean's base map, so only the token and the course
     * id under the key courseid are sent.
     */
    private HashMap<String, Object> getMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", UserInfoCache.getToken());
        map.put("courseid", item.getClassTypeId());
        return map;
    }

    private HashMap<String, Object> getSelectDetailFreeCourseListMap() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", UserInfoCache.getToken());
        map.put("classTypeId", item.getClassTypeId());
        return map;
    }


    //获取视频直播课程

    private HashMap<String, Object> getCourseVideoListMap(Integer
                                                                  classTypeId) {
        // Unlike the two maps above, this one starts from BasicBean's base map with the token and
        // adds the user id.
        HashMap<String, Object> map = BasicBean.getBaseMapWithToken();

        map.put("classTypeId", classTypeId);
        map.put("userId", UserInfoCache.getUserBean().getUserId());
        return map;
    }

    private void getCourseVideoList(Integer classTypeId) {
        getView().showLoading();
        RxRetrofitClient.create(ApiService.class).getCourseVideoList(getCourseVideoListMap(classTypeId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpFunc<ResponseBean<List<CourseVideoListBean>>>() {
            @Override
            public void onNext(ResponseBean<List<CourseVideoListBean>> bean) {
                super.onNext(bean);
                getView().finishLoading();
                // Only the first element's lectures reach the view. An empty response skips this
                // callback but still clears the empty state for type 1.
                if (bean.getData().size() > 0)
                    getView().getCourseVideoListSuccess(bean.getData().get(0).getLectures());
                getView().updateEmpty(1, false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().finishLoading();
                getView().updateEmpty(1, true);
            }
        });
    }

}
