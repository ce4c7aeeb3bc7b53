/*
 * Masks phone numbers with one regex replacement.
 */
package com.belnoto.common.utils;

import android.text.TextUtils;

/**
 * 正则相关
 */
public class RegexComUtil {

    /**
     * 隐藏手机号中间四位：13812345678 -> 138****5678
     */
    public static String phoneNoHide(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return phone;
        }
        // Every non-overlapping run of eleven digits is masked. Shorter numbers come back
        // unchanged, and "123456789012" gives "123****89012".
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
