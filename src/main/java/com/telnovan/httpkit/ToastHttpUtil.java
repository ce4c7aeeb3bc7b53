/*
 * Centralises toast display. Every showShort and showLong overload resolves its text directly,
 * from a string resource, or through String.format, and ends in one private show method that
 * builds a centered ToastUtils toast. showMessage adds an empty-text guard on top of the short
 * form.
 */
package com.telnovan.httpkit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Toast统一管理类
 */
public class ToastHttpUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId, Object... args) {
        show(resId, Toast.LENGTH_SHORT, args);
    }

    /**
     * A call with a single String and no extra arguments binds to showShort(CharSequence) instead.
     * Plain messages are therefore never run through String.format, and a '%' in them is shown as
     * is.
     */
    public static void showShort(String format, Object... args) {
        show(format, Toast.LENGTH_SHORT, args);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(@StringRes int resId) {
        show(resId, Toast.LENGTH_LONG);
    }

    public static void showLong(@StringRes int resId, Object... args) {
        show(resId, Toast.LENGTH_LONG, args);
    }

    public static void showLong(String format, Object... args) {
        show(format, Toast.LENGTH_LONG, args);
    }

    private static void show(@StringRes int resId, int duration) {
        // Resource ids are resolved through the application from Utils.getApp(), so these
        // overloads need no Activity.
        show(Utils.getApp().getResources().getString(resId), duration);
    }

    private static void show(@StringRes int resId, int duration, Object... args) {
        show(String.format(Utils.getApp().getResources().getString(resId), args), duration);
    }

    private static void show(String format, int duration, Object... args) {
        show(String.format(format, args), duration);
    }

    private static void show(CharSequence text, int duration) {
        //居中显示
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                .setDurationIsLong(duration == Toast.LENGTH_LONG).show(text);
    }


    /**
     * 统一管理消息 toast
     * @param messageString
     */
    public static void showMessage(String messageString) {
        // Null or empty text is skipped, so no blank toast appears; the resource overload below
        // has no such check.
        if (!TextUtils.isEmpty(messageString)) {
           showShort(messageString);
        }
    }


    public static void showMessage(int res) {
        showShort(res);
    }

    public static void cancelToast() {
        ToastUtils.cancel();
    }
}
