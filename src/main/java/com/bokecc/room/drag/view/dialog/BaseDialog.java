/*
 * Adds nothing to CustomDialog beyond a context-only constructor that passes the context straight
 * up.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;

import com.bokecc.sskt.base.common.dialog.CustomDialog;

/**
 * 互动弹窗的基类：窗口包裹内容的无标题对话框
 */
public class BaseDialog extends CustomDialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
