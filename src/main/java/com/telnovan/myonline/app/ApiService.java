/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method posts a body to a fixed
 * server path and returns an RxJava Observable that emits the parsed reply when subscribed. Most
 * replies are wrapped in ResponseBean with a typed payload. getCourseList instead returns the raw
 * ResponseBody, so its caller must parse that body itself.
 */
package com.telnovan.myonline.app;

import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.response.LoginResponse;
import com.telnovan.myonline.ui.course.bean.CourseCheckLivePermissionBean;
import com.telnovan.myonline.ui.course.bean.CourseHomeListBean;
import com.telnovan.myonline.ui.course.bean.CourseLiveHistoryListBean;
import com.telnovan.myonline.ui.course.bean.CourseLiveTodayBean;
import com.telnovan.myonline.ui.course.bean.CourseSelectDetailItemBean;
import com.telnovan.myonline.ui.course.bean.CourseSelectListBean;
import com.telnovan.myonline.ui.course.bean.CourseVideoListBean;
import com.telnovan.myonline.ui.login.bean.ConfigBean;
import com.telnovan.myonline.ui.login.bean.GetSendSmsBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiService {

    /**
     * 手机号登录
     */
    @POST("/appApi/user/mobilelogin")
    Observable<ResponseBean<LoginResponse>> loginByPhone(@Body HashMap<String, Object> body);

    /**
     * welcome takes a prebuilt RequestBody rather than a map, so the caller decides how this login
     * request is serialized and which content type it carries.
     */
    @POST("/appApi/user/login")
    Observable<ResponseBean<LoginResponse>> welcome(@Body RequestBody body);

    /**
     * 每日课程预览
     */
    @POST("/appApi/course/schedule")
    Observable<ResponseBean<List<CourseHomeListBean>>> getCourseHomeList(@Body HashMap<String, Object> map);

    /**
     * 课程列表
     */
    @POST("/appApi/course/liveAndFace/list")
    Observable<ResponseBean<List<CourseLiveHistoryListBean>>> getCourseLiveAndFaceList(@Body HashMap<String, Object> map);

    /**
     * 今日课程日期点亮
     */
    @POST("/appApi/course/checkDay")
    Observable<ResponseBean<List<String>>> getCourseCheckDay(@Body HashMap<String, Object> map);

    /**
     * 获取今日直播课
     */
    @POST("/appApi/course/getNowLiveing")
    Observable<ResponseBean<List<CourseLiveTodayBean>>> getCourseLiveTodayList(@Body HashMap<String, Object> map);

    /**
     * 获取我的课程视频列表(直播课)
     */
    @POST("/appApi/course/queryCourseVideoListNew")
    Observable<ResponseBean<List<CourseVideoListBean>>> getCourseVideoList(@Body HashMap<String, Object> map);

    /**
     * Lists free courses in the same CourseSelectListBean form that the select screens use; the
     * matching detail list comes from getSelectDetailFreeCourseList.
     */
    @POST("/appApi/course/getFreeCourse")
    Observable<ResponseBean<List<CourseSelectListBean>>> getFreeCourseList(@Body HashMap<String, Object> map);

    /**
     * Declared with the raw ResponseBean, so callers get the reply wrapper with no typed payload
     * to read.
     */
    @POST("/appApi/course/addFreeCourse")
    Observable<ResponseBean> addFreeCourse(@Body HashMap<String, Object> map);

    @POST("/appApi/course/liveAndFace/courselist")
    Observable<ResponseBean<List<CourseSelectDetailItemBean>>> getSelectDetailFreeCourseList(@Body HashMap<String, Object> map);

    /**
     * An OkHttp ResponseBody can be read only once and should be closed by whoever consumes it,
     * because Retrofit does no conversion for this call.
     */
    @POST("/appApi/user/queryMyCourse")
    Observable<ResponseBody> getCourseList(@Body HashMap<String, Object> body);

    /**
     * Returns a single permission object rather than a list, unlike the other course calls.
     */
    @POST("/appApi/course/checkLivePermission")
    Observable<ResponseBean<CourseCheckLivePermissionBean>> checkLivePermission(@Body HashMap<String, Object> body);


    /**
     * 修改密码
     */
    @POST("/appApi/user/changePwd")
    Observable<ResponseBean<String>> changePwd(@Body HashMap<String, Object> map);

    /**
     * 通过短信重置登录密码
     */
    @POST("/appApi/user/changePwd")
    Observable<ResponseBean> resetLoginPsd(@Body HashMap<String, Object> map);

    /**
     * 手机号注册
     */
    @POST("/appApi/user/mobileReg")
    Observable<ResponseBean> mobileReg(@Body HashMap<String, Object> map);

    /**
     * 广告页
     */
    @POST("/appApi/company/welcome")
    Observable<ResponseBean<ConfigBean>> getConfigByWelcome(@Body HashMap<String, Object> map);

    /**
     * 发送短信验证码
     */
    @POST("/appApi/user/sendSms")
    Observable<ResponseBean<GetSendSmsBean>> sendSms(@Body HashMap<String, Object> map);


}
