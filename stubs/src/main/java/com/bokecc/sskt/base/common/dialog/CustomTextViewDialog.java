/*
 * Stand-in for the live-classroom SDK (no registry serves it): a message dialog with one button or two (left, right); it shows once its buttons are set.
 */
package com.bokecc.sskt.base.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class CustomTextViewDialog extends AlertDialog {
    public interface CustomClickListener {
        void onLeftClickListener();

        void onRightClickListener();

        void onOneBtnClickListener();
    }

    public CustomTextViewDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public void setBtn(String text, final CustomClickListener listener) {
        setButton(BUTTON_POSITIVE, text, (dialog, which) -> listener.onOneBtnClickListener());
        show();
    }

    public void setBtn(String left, String right, final CustomClickListener listener) {
        setButton(BUTTON_NEGATIVE, left, (dialog, which) -> listener.onLeftClickListener());
        setButton(BUTTON_POSITIVE, right, (dialog, which) -> listener.onRightClickListener());
        show();
    }
}
