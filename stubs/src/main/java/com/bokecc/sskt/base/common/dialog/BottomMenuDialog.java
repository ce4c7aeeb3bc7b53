/*
 * Stand-in for the live-classroom SDK (no registry serves it): a menu of choices at the bottom of the screen; shown as soon as it is made.
 */
package com.bokecc.sskt.base.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

public class BottomMenuDialog {
    private OnMenuItemClickListener listener;

    public interface OnMenuItemClickListener {
        void onClick(String menuText, int position);
    }

    public BottomMenuDialog(Activity activity, final List<String> items, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(items.toArray(new String[0]), (d, which) -> {
                    if (listener != null) {
                        listener.onClick(items.get(which), which);
                    }
                })
                .setCancelable(cancelable)
                .create();
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(android.view.Gravity.BOTTOM);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }
}
