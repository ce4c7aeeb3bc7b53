/*
 * Removes the title bar in the constructor, before any content is set, as requestWindowFeature
 * must come before setContentView.
 */
package com.bokecc.room.drag.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 画笔、工具弹窗的基类：按给定主题显示的无标题对话框
 */
public class BaseDialog2 extends Dialog {

    public BaseDialog2(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
