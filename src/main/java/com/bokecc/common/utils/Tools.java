/*
 * Static helpers shared by the room code. Logging goes through Logger. Anything that needs
 * resources, display metrics, strings or toasts reads the application context from Utils.getApp().
 * Sizes given in dp become pixels through dipToPixel, which the drawable builders reuse. The only
 * mutable state is lastClickTime, which only isFastDoubleClick reads and writes.
 */
package com.bokecc.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.bokecc.common.log.impl.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @category 通用工具：日志、异常、尺寸、资源、提示与时间格式
 *
 */
public class Tools {

    private static final String TAG = "Tools";

    /** isFastDoubleClick 最近一次放行的点击时间 */
    private static long lastClickTime;

    /**
     * Every helper here that needs a Context takes the application one, except hideSoftInput,
     * which uses the Activity it is given.
     */
    private static Context getContext() {
        return Utils.getApp();
    }

    public static void log(String msg) {
        Logger.info(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void logd(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void logi(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void logw(String tag, String msg) {
        Logger.warn(tag, msg);
    }

    public static void loge(String tag, String msg) {
        Logger.error(tag, msg);
    }

    public static void handleException(Throwable e) {
        handleException(TAG, e);
    }

    /** 异常的堆栈按 error 级别写入日志 */
    public static void handleException(String tag, Throwable e) {
        Logger.error(tag, Log.getStackTraceString(e));
    }

    public static int dipToPixel(float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: 15 dp at
        // density 1.5 is 22.5 + 0.5, giving 23.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @param color  填充色
     * @param radius 圆角，单位 dp
     */
    public static GradientDrawable getGradientDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is converted here, so callers pass dp; 8 dp at density 3 gives a 24 px
        // corner.
        drawable.setCornerRadius(dipToPixel(radius));
        return drawable;
    }

    /**
     * 带描边的版本，圆角与描边宽度单位均为 dp
     */
    public static GradientDrawable getGradientDrawable(int color, float radius, float strokeWidth, int strokeColor) {
        GradientDrawable drawable = getGradientDrawable(color, radius);
        // Reuses the two-argument version so fill and corner are set the same way, then adds a
        // stroke whose width is also converted from dp.
        drawable.setStroke(dipToPixel(strokeWidth), strokeColor);
        return drawable;
    }

    /**
     * Each call decodes a new full-size bitmap; decodeResource returns null when the resource is
     * not a decodable image.
     */
    public static Bitmap getBitmapFormId(int resId) {
        return BitmapFactory.decodeResource(getContext().getResources(), resId);
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** 毫秒时间戳转成当天时刻 "HH:mm:ss" */
    public static String getTimeLongToString(long time) {
        // No time zone is set, so the device default applies; a new formatter per call means no
        // instance is shared between callers.
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /** 毫秒时长转成 "mm:ss"，分钟不按小时折回 */
    public static String getTimeStrmmss(long time) {
        // The sub-second remainder is dropped and minutes grow past 59: 3,725,000 ms is 3725 s,
        // giving "62:05".
        long seconds = time / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String intToHex(int value) {
        // No zero padding and lowercase digits: 255 gives "0xff", and -1 gives "0xffffffff" in
        // two's-complement form.
        return "0x" + Integer.toHexString(value);
    }

    /**
     * 距上一次放行的点击不足 interval 毫秒时返回 true（该次点击应被忽略）
     */
    public static boolean isFastDoubleClick(long interval) {
        // The timestamp is static and shared by every caller, so a click on one view can block a
        // click on another within the interval.
        long time = System.currentTimeMillis();
        // A blocked click does not move lastClickTime, so the window runs from the last allowed
        // click: with interval 500, clicks at 0, 300 and 600 ms pass, are blocked and pass.
        if (time - lastClickTime < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used so the keyboard can still be
        // hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }
}
