/*
 * Stand-in for the live-classroom SDK (no registry serves it): the loading dialog: shown as soon as it is made, with its message.
 */
package com.bokecc.sskt.base.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CustomProgressDialog extends ProgressDialog {
    public CustomProgressDialog(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        super(context);
        setMessage(message);
        setCancelable(cancelable);
        setOnCancelListener(onCancel);
        show();
    }
}
