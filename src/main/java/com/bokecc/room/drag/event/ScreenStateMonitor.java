/*
 * Reports screen on, screen off and unlock events to a ScreenStateCallback. setCallback does all
 * the setup: it stores the callback and registers the inner receiver for the three broadcasts. It
 * then reports the current screen state once, through PowerManager, so the caller does not have to
 * wait for the next change. unregisterScreenReceiver undoes the registration and has to follow
 * setCallback, since no other method registers the receiver.
 */
package com.bokecc.room.drag.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenStateMonitor {

    private Context mContext;
    private ScreenReceiver screenReceiver;
    private ScreenStateCallback callback;

    public ScreenStateMonitor(Context mContext) {
        this.mContext = mContext;
        screenReceiver = new ScreenReceiver();
    }

    public void setCallback(ScreenStateCallback callback) {
        this.callback = callback;
        // Registering before reading the current state means a change made just after the check
        // still arrives as a broadcast.
        registerScreenReceiver();
        dispatchScreenState();
    }

    private void dispatchScreenState() {
        //判断是否为锁屏状态，调用相应逻辑
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (powerManager.isScreenOn()) {
            if (callback != null) {
                callback.onScreenOn();
            }
        } else {
            if (callback != null) {
                callback.onScreenOff();
            }
        }
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered, so this needs an earlier setCallback.
     */
    public void unregisterScreenReceiver() {
        mContext.unregisterReceiver(screenReceiver);
    }

    private class ScreenReceiver extends BroadcastReceiver {
        /**
         * Holds the action of the most recent broadcast.
         */
        private String action = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if(Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                // The callback is used directly here, because setCallback stores it before
                // registering this receiver.
                callback.onScreenOn();
            } else if(Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                callback.onScreenOff();
            } else if(Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                callback.onUserPresent();
            }
        }

    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(screenReceiver, filter);
    }

    public interface ScreenStateCallback {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

}
