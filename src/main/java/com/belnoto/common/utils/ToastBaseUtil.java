/*
 * Both overloads forward straight to ToastHttpUtil, so text and string-resource toasts share its
 * display behaviour.
 */
package com.belnoto.common.utils;

import com.telnovan.httpkit.ToastHttpUtil;

/**
 * Toast 统一管理：与网络库的 ToastHttpUtil 是同一个实现
 */
public class ToastBaseUtil {

    public static void showMessage(String message) {
        ToastHttpUtil.showMessage(message);
    }

    public static void showMessage(int res) {
        ToastHttpUtil.showMessage(res);
    }
}
