/*
 * Logs info and error messages under the one fixed tag "belnoto".
 */
package com.belnoto.core.utils;

import android.util.Log;

/**
 * 基础库日志
 */
public class LogUtil {
    private static final String TAG = "belnoto";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
