/*
 * Initializes process-wide services when the app starts and tears them down on exit. onCreate lets
 * the base class run first. It then sets up MMKV storage, publishes the static instance,
 * configures the X5 web core, starts the live and video SDKs, and finally installs screen-size
 * adaptation. The overridden hooks bind the Retrofit client to the configured base URL and, on
 * exit, clear the login cache before killing the process.
 */
package com.telnovan.myonline.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.belnoto.common.AbstractApplication;
import com.belnoto.common.utils.AppActivityManager;
import com.belnoto.common.utils.EnvironmentConfig;
import com.belnoto.core.utils.MainThreadExecutor;
import com.bokecc.dwlivedemo.DWApplication;
import com.bokecc.room.drag.view.activity.SaasStudentRoomActivity;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.telnovan.httpkit.RxRetrofitConfig;
import com.telnovan.myonline.ui.web.view.CommWebActivity;
import com.telnovan.myonline.utlis.cache.AppUserCacheUtils;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

public class MyApplication extends AbstractApplication {


    private static final String TAG = MyApplication.class.getSimpleName();
    /**
     * Set in onCreate and cleared in exitAPP, so instance() returns null before startup and after
     * exit has begun.
     */
    private static MyApplication instance;

    public static MyApplication instance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // MMKV.initialize has to run before any MMKV instance is opened, so it comes before the
        // other SDKs that may read stored values.
        MMKV.initialize(this);
        instance = this;

        // These flags switch the X5 web core to the speedy class loader and the dex loader
        // service, and they are applied before any web view is created.
        HashMap<String, Object> map = new HashMap();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        //视频播放，直播
        CCClassApplication.getInstance().init(this);
        if (DWLiveEngine.getInstance() == null) {
            //获取DWLiveEngine单例对象之前必须先调用初始化方法
            DWLiveEngine.init(this, true);
        } else {
            Log.i(TAG, "DWLiveEngine has init");
        }
        //视频播放，直播
        DWApplication.getInstance().init(this);
        //屏幕适配
        initAutoSizeConfig();


    }

    private void initAutoSizeConfig() {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                //使用以下代码，可以解决横竖屏切换时的屏幕适配问题
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    // In landscape the two entries of getScreenSize are swapped, so index 1
                    // becomes the width and index 0 the height; portrait keeps index 0 as the
                    // width.
                    AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[1]);
                    AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[0]);
                } else {
                    AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                    AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                }
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        });
        //不需要适配的页面
        AutoSizeConfig.getInstance().getExternalAdaptManager()
                .addCancelAdaptOfActivity(SaasStudentRoomActivity.class)
                .addCancelAdaptOfActivity(CommWebActivity.class);

    }


    @Override
    protected void initEnvironmentHttp() {
        super.initEnvironmentHttp();
        // Runs after the base class has set up the environment, so EnvironmentConfig.baseUrl holds
        // the selected server address here.
        RxRetrofitClient.init(RxRetrofitConfig.createDefault(
                EnvironmentConfig.baseUrl, false));
    }

    @Override
    protected void handleExitApp() {
        super.handleExitApp();
        AppUserCacheUtils.loginOut();
        // The cached login is cleared at once, while the process is killed 500 ms later on the
        // main thread, after handleExitApp has returned.
        MainThreadExecutor.postDelayed(MyApplication::exitAPP, 500);
    }

    /**
     * Clears the static instance, finishes every activity tracked by AppActivityManager, then ends
     * the process with System.exit(0), so no code after this call in the caller runs.
     */
    public static void exitAPP() {
        instance = null;
        AppActivityManager.getInstance().finishAllActivity();
        System.exit(0);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Stops the class SDK after the base application's own termination work.
        CCClassApplication.getInstance().onTerminate();
    }


}
