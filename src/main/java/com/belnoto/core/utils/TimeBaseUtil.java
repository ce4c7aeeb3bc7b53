/*
 * Formats a count of seconds as an hours, minutes and seconds clock string.
 */
package com.belnoto.core.utils;

import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeBaseUtil {

    /**
     * 秒数转成 时:分:秒，例如 3725 -> 01:02:05
     */
    public static String getHourAndMinuteAndSecondTime2(long seconds) {
        // Hours do not wrap at 24, so 90000 gives 25:00:00. Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
