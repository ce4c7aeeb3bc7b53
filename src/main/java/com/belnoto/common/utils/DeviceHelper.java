/*
 * Reads the app's version name through AppVersionUtil and the device's ANDROID_ID from secure
 * settings. Both methods are static and need only a Context.
 */
package com.belnoto.common.utils;

import android.content.Context;
import android.provider.Settings;

import com.belnoto.core.utils.AppVersionUtil;

/**
 * 设备与 App 信息
 */
public class DeviceHelper {

    public static String getAppVersion(Context context) {
        return AppVersionUtil.getVersionName(context);
    }

    /**
     * 设备标识：ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
