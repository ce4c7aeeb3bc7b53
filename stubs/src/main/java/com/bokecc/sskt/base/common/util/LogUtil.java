/*
 * Stand-in for the live-classroom SDK (no registry serves it): its log, on android.util.Log.
 */
package com.bokecc.sskt.base.common.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
