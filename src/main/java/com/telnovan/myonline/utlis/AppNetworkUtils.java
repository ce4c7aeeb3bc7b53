/*
 * Reads connection state from the system ConnectivityManager, which it gets through the
 * application context from Utils.getApp, so callers need no Context. getNetworkType classifies the
 * active network, while isNetworkConnected asks about one transport whichever network is active.
 */
package com.telnovan.myonline.utlis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.Utils;

/**
 * 网络状态
 */
public class AppNetworkUtils {

    /**
     * @return 0 无网络, 1 非WiFi（移动网络）, 2 WiFi
     */
    public static int getNetworkType() {
        NetworkInfo info = manager().getActiveNetworkInfo();
        // A missing active network and one that exists but is not connected both give 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than Wi-Fi, mobile data for example, gives 1.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    /**
     * @param wifi true: is Wi-Fi connected; false: is mobile data connected
     */
    public static boolean isNetworkConnected(boolean wifi) {
        NetworkInfo info = manager().getNetworkInfo(wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    private static ConnectivityManager manager() {
        return (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
