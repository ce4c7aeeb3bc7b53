/*
 * ProgressDialog whose message is set when it is built and can be replaced while it shows through
 * updateLoadingMessage.
 */
package com.belnoto.core.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中弹窗：一个转圈的进度框和一行文字
 */
public class EasyProgressDialog extends ProgressDialog {

    public EasyProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }

    public void updateLoadingMessage(String message) {
        setMessage(message);
    }
}
