/*
 * Stand-in for the live-classroom SDK (no registry serves it): the base of the interaction dialogs: a Dialog whose window wraps its content.
 */
package com.bokecc.sskt.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void onCreateWrapContent(Bundle savedInstanceState) {
        onCreateWrapContent(savedInstanceState, true);
    }

    /** dim darkens what lies behind the dialog. */
    protected void onCreateWrapContent(Bundle savedInstanceState, boolean dim) {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(dim ? 0.5f : 0f);
        }
    }
}
