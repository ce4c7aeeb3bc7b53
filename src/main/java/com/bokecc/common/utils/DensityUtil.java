/*
 * Converts dp to pixels with the display density and reports screen sizes, either the usable
 * display metrics or the display's real size including system bars.
 */
package com.bokecc.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

/**
 * @category 尺寸换算与屏幕大小
 *
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest, e.g. 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 可用区域宽度（像素） */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 可用区域高度（像素） */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 屏幕真实尺寸（含状态栏、导航栏）：x 为宽，y 为高 */
    public static Point getRealHeight(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point;
    }
}
