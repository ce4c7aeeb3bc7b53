/*
 * Reads the app's own version name and code from the PackageManager through one shared instance.
 * getInstance stores the given Context on that instance, so each call replaces the Context used by
 * later lookups. When the package lookup throws, getPackageInfo returns null, and the callers turn
 * the resulting NullPointerException into "" or -1.
 */
package com.telnovan.myonline.utlis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoManager {
    private static final AppInfoManager mInstance = new AppInfoManager();
    private Context mContext;

    private AppInfoManager() {
    }

    public static AppInfoManager getInstance(Context context) {
        mInstance.mContext = context;
        return mInstance;
    }

    /**
     * Returns "" when the package info could not be read.
     */
    public String getVersionName() {
        String name = "";
        try {
            name = getPackageInfo().versionName;
        } catch (NullPointerException e) {
            name = "";
        }
        return name;
    }

    /**
     * Returns -1 when the package info could not be read.
     */
    public int getVersionCode() {
        int code = -1;
        try {
            code = getPackageInfo().versionCode;
        } catch (NullPointerException e) {
            code = -1;
        }
        return code;
    }

    private PackageInfo getPackageInfo() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return info;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }
}
