/*
 * Looks up the versionName of this app's own package through AppUtils.
 */
package com.belnoto.core.utils;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;

/**
 * App 版本信息
 */
public class AppVersionUtil {

    /**
     * 清单里的 versionName，读不到时返回空串
     */
    public static String getVersionName(Context context) {
        return AppUtils.getAppVersionName(context.getPackageName());
    }
}
