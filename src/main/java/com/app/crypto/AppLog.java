/*
 * Sends log messages to one fixed tag at debug, info, warning or error level, but only while the
 * static enabled flag is true; null messages are dropped.
 */
package com.app.crypto;

import android.util.Log;

/**
 * 日志辅助类。
 * <p>
 * 统一输出到同一 tag，通过 {@link #enabled} 控制是否打印（默认关闭）。
 * </p>
 */
public final class AppLog {

    /**
     * Starts false as a static default, so nothing prints until a caller sets it to true.
     */
    public static boolean enabled;
    private static String tag = "SamplePenBle_tag";

    /** 仅调试输出 */
    public static void d(String msg) {
        if (enabled && msg != null) Log.d(tag, msg);
    }

    /** 一般信息输出 */
    public static void info(String msg) {
        if (enabled && msg != null) Log.i(tag, msg);
    }

    /** 警告输出 */
    public static void warn(String msg) {
        if (enabled && msg != null) Log.w(tag, msg);
    }

    /** 错误输出 */
    public static void error(String msg) {
        if (enabled && msg != null) Log.e(tag, msg);
    }
}
