package com.belnoto.common;

import android.app.Application;

import com.belnoto.common.utils.EnvironmentConfig;
import com.blankj.utilcode.util.Utils;
import com.telnovan.basekit.utils.AppTaskStateManager;

/**
 * Application 基类：初始化工具库、Activity 栈和服务器地址
 */
public abstract class AbstractApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // its lifecycle callbacks fill the ActivityStackManager (AppActivityManager)
        AppTaskStateManager.init(this);
        // 服务器地址：系统属性 myonline.server
        EnvironmentConfig.baseUrl = System.getProperty("myonline.server", "http://localhost:8790/");
        initEnvironmentHttp();
    }

    /**
     * 子类在这里用 EnvironmentConfig.baseUrl 初始化网络请求
     */
    protected void initEnvironmentHttp() {
    }

    /**
     * 退出 App 时的处理
     */
    protected void handleExitApp() {
    }
}
