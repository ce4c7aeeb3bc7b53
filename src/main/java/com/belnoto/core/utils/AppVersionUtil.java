package com.belnoto.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App 版本信息
 */
public class AppVersionUtil {

    /**
     * 清单里的 versionName，读不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
