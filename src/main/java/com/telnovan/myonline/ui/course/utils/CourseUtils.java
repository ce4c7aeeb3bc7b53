/*
 * Sends a user into a class room, a live broadcast or a replay, based on the course parameters.
 * When there is no replay id, the room is first probed through CCAtlasClient. If the probe
 * succeeds, the user goes through dispatch and login and then into the small-class room activity.
 * If the probe fails, or a replay id is present, enterBigClass logs in through DWLive or
 * DWLiveReplay and opens the matching player. Viewer names and tokens come from UserInfoCache.
 * Every step is an asynchronous callback chain, and each activity is opened only after the final
 * login succeeds.
 */
package com.telnovan.myonline.ui.course.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.common.utils.ToastBaseUtil;
import com.blankj.utilcode.util.LogUtils;
import com.bokecc.dwlivedemo.activity.LivePlayActivity;
import com.bokecc.dwlivedemo.activity.ReplayPlayActivity;
import com.bokecc.room.drag.view.activity.SaasStudentRoomActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.telnovan.myonline.app.CCClassApplication;
import com.telnovan.myonline.ui.course.bean.CcPareamBean;

public class CourseUtils {

    /**
     * The replay id chooses the path. When it is empty, the room probe decides between small class
     * and live broadcast. When it is present, the user goes straight to replay.
     */
    public static void enterLive(Activity mContext, CcPareamBean ccParBean){
        // 当前是点的小班课那需要先dispath
        if(TextUtils.isEmpty(ccParBean.getRePlayId())){
            // A successful room lookup means the room can be entered as a small class. A failed
            // lookup falls back to the live-broadcast login instead of showing an error.
            CCAtlasClient.getInstance().getRoomMsg(ccParBean.getLiveRoomId(), new CCAtlasCallBack<String>() {
                @Override
                public void onSuccess(String msg) {
                    enterSmallClass(mContext,ccParBean);
                    LogUtils.json(msg);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    LogUtils.e(errCode,errMsg);
                    enterBigClass(mContext,ccParBean);
                }
            });
        }else{
            enterBigClass(mContext,ccParBean);
        }
    }

    /**
     * Checks the replay id again so that one method covers both callers: an empty id starts a live
     * login and a present id starts a replay login.
     */
    private static void enterBigClass(Activity mContext, CcPareamBean ccParBean){
        if(TextUtils.isEmpty(ccParBean.getRePlayId())){
            LoginInfo info = new LoginInfo();
            info.setUserId(ccParBean.getUserId());
            info.setRoomId(ccParBean.getLiveRoomId());
            info.setViewerName(UserInfoCache.getUserBean().getName());
            info.setViewerToken(UserInfoCache.getUserBean().getPassword());
            LogUtils.e(info.getRoomId(),info.getUserId(), info.getViewerName());
            // Login is asynchronous, and the player activity is opened only from onLogin, after
            // the server accepts the viewer.
            DWLive.getInstance().startLogin(info, new DWLiveLoginListener() {
                @Override
                public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                    // 进入直播
                    if(TextUtils.isEmpty(ccParBean.getRePlayId())){
                        LivePlayActivity.openActivity(mContext, false);
                    }else{
                        ReplayPlayActivity.openActivity(mContext, false, ccParBean.getRePlayId());
                    }
                    LogUtils.e(templateInfo.toString(), roomInfo.toString());
                }

                @Override
                public void onException(DWLiveException e) {
                    LogUtils.e(e);
                    // The toast is posted through runOnUiThread because the code does not assume
                    // the login callback runs on the main thread.
                    mContext.runOnUiThread(() -> ToastBaseUtil.showMessage(e.getMessage()));
                }
            });
        }else{//回放
            // A replay login carries the recording id in addition to the room and user ids, and
            // that id is passed on to the player once login succeeds.
            ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
            replayLoginInfo.setUserId(ccParBean.getUserId());
            replayLoginInfo.setRoomId(ccParBean.getLiveRoomId());
            replayLoginInfo.setRecordId(ccParBean.getRePlayId());
            replayLoginInfo.setViewerName(UserInfoCache.getUserBean().getName());
            replayLoginInfo.setViewerToken(UserInfoCache.getUserBean().getPassword());
            DWLiveReplay.getInstance().startLogin(replayLoginInfo, new DWLiveReplayLoginListener() {
                @Override
                public void onLogin(TemplateInfo templateInfo, Marquee marquee) {
                    ReplayPlayActivity.openActivity(mContext, false,  replayLoginInfo.getRecordId());
                }

                @Override
                public void onException(DWLiveException e) {
                    LogUtils.e(e);
                    mContext.runOnUiThread(() -> ToastBaseUtil.showMessage(e.getMessage()));
                }
            });
        }
    }
    /**
     * Works in two stages. dispatch must succeed before login is attempted, and a failure at
     * either stage only logs the error and shows a toast.
     */
    private static void enterSmallClass(Context mContext, CcPareamBean ccParBean){
        CCAtlasClient.getInstance().dispatch(ccParBean.getUserId(), new CCAtlasCallBack<CCCityListSet>() {
            @Override
            public void onSuccess(CCCityListSet ccCityListSet) {
                // These dispatch results are kept in application-wide static fields. The area code
                // is read again below when the room intent is built.
                CCClassApplication.mFisrtCityName = ccCityListSet.getloc() ;
                CCClassApplication.mAreaCode = ccCityListSet.getareacode() ;
                String mUserName = UserInfoCache.getUserBean().getName();
                // If the cached user has no name, the mobile number becomes the display name.
                if (TextUtils.isEmpty(mUserName)) {
                    mUserName = UserInfoCache.getUserBean().getMobile();
                }
                String mUserPass =UserInfoCache.getUserBean().getPassword();
                CCAtlasClient.getInstance().login(ccParBean.getLiveRoomId(), ccParBean.getUserId(),
                        1, mUserName, mUserPass,
                        new CCAtlasCallBack<String>() {
                            @Override
                            public void onSuccess(String msg) {
                                Intent startRoomIntent = new Intent(mContext, SaasStudentRoomActivity.class);
                                startRoomIntent.putExtra("ScreenDirectionKey", CCClassApplication.sClassDirection);
                                // The message returned by a successful login is passed to the room
                                // activity as its session id.
                                startRoomIntent.putExtra("SeesionidKey", msg);
                                startRoomIntent.putExtra("UserAccountKey", ccParBean.getUserId());
                                startRoomIntent.putExtra("AreaCodeKey", CCClassApplication.mAreaCode);
                                mContext.startActivity(startRoomIntent);
                            }
                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                LogUtils.e(errCode, errMsg);
                                ToastBaseUtil.showMessage(errMsg);
                            }
                        });
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
                LogUtils.e(errCode, errMsg);
                ToastBaseUtil.showMessage(errMsg);
            }
        });
    }

}
