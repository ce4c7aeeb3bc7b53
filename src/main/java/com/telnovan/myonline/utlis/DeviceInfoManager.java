/*
 * Reports the system version and model from Build, and the screen size and density from the
 * display metrics of the last Context handed to getInstance. The screen getters dereference that
 * Context, so getInstance must first have been called with a non-null one. A later call with
 * another Context changes which resources they read.
 */
package com.telnovan.myonline.utlis;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 设备信息：系统版本、机型、屏幕尺寸和密度
 */
public class DeviceInfoManager {
    /**
     * A single shared instance. Each getInstance call replaces the stored Context with the
     * caller's.
     */
    private static final DeviceInfoManager mInstance = new DeviceInfoManager();
    private Context mContext;

    private DeviceInfoManager() {
    }

    public static DeviceInfoManager getInstance(Context context) {
        mInstance.mContext = context;
        return mInstance;
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceModule() {
        return Build.MODEL;
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getDensity() {
        return metrics().density;
    }

    private DisplayMetrics metrics() {
        return mContext.getResources().getDisplayMetrics();
    }
}
