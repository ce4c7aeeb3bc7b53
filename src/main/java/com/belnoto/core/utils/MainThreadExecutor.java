/*
 * Posts Runnables to one Handler on the main Looper. removeCallbacks cancels only work not yet
 * run, and it needs the same Runnable instance that was posted.
 */
package com.belnoto.core.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务
 */
public class MainThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
