/*
 * Receives ACTION_CLOSE_SYSTEM_DIALOGS and reads its "reason" extra. The home key, recent apps and
 * assist reasons are forwarded to a HomeKeyListener; a lock reason, or any other reason, is
 * ignored. SystemUtils registers this receiver and clears its listener on unregister.
 */
package com.bokecc.room.drag.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

//监听home键
public class HomeKeyReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "HomeReceiver";
    private static final String REASON_KEY = "reason";

    private static final String RECENT_APPS_REASON = "recentapps";
    private static final String HOME_KEY_REASON = "homekey";
    private static final String LOCK_REASON = "lock";
    private static final String ASSIST_REASON = "assist";

    /**
     * May be null. Each dispatch checks it, so broadcasts that arrive after the listener is
     * cleared are dropped.
     */
    private HomeKeyListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.i(LOG_TAG, "onReceive: action: " + action);
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(REASON_KEY);
            // The home key maps to onClick; there is no separate home callback.
            if (HOME_KEY_REASON.equals(reason)) {
                if (listener != null) {
                    listener.onClick();
                }
            } else if (RECENT_APPS_REASON.equals(reason)) {
                if (listener != null) {
                    listener.onRecentApps();
                }
            } else if (LOCK_REASON.equals(reason)) {

            } else if (ASSIST_REASON.equals(reason)) {
                if (listener != null) {
                    listener.onAssist();
                }
            }
        }
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
    }

    public interface HomeKeyListener {

        void onRecentApps();

        void onAssist();

        void onClick();

    }
}
