/*
 * Formats a countdown's remaining seconds as padded minutes and seconds, e.g. 125 gives "02:05".
 */
package com.bokecc.common.utils;

import java.util.Locale;

/**
 * @category 时间显示
 *
 */
public class TimeUtil {

    /** 点名倒计时的剩余秒数显示为 "mm:ss" */
    public static String formatNamed(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
