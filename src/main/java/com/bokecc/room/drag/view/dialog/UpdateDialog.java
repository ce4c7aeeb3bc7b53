/*
 * Wraps the shared one-button dialog and adds a cancelable flag. buildArguments stores the flag in
 * the argument bundle, and onCreateView reads it back and applies it. The bundle must be set as
 * this dialog's arguments before the dialog is shown, because onCreateView reads it from
 * getArguments().
 */
package com.bokecc.room.drag.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bokecc.room.drag.view.base.CCRoomActivity;

/**
 * 版本更新提示：单按钮的通用弹窗
 */
public class UpdateDialog extends CCCommonDialog {

    /**
     * One-button bundle; showClose shows the close button, cancelable lets back presses and
     * outside touches dismiss it too.
     */
    public Bundle buildArguments(String buttonText, String title, boolean showClose, boolean cancelable) {
        Bundle bundle = createOneButtonBundle(title, buttonText, showClose);
        bundle.putBoolean("cancelable", cancelable);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The flag travels through the fragment arguments and is applied when the view is created;
        // a missing key reads as false.
        setCancelable(getArguments().getBoolean("cancelable"));
        return rootView;
    }

    /**
     * Shows through the base dialog's showDialog on the given activity.
     */
    public void showIn(CCRoomActivity activity) {
        showDialog(activity);
    }
}
