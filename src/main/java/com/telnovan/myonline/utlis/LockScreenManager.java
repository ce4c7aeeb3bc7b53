/*
 * Process-wide singleton that holds two state flags and a wake lock. startLockScreen acquires a
 * full wake lock and then sends a broadcast. startUnLockScreen only acts while isUnlockScreen is
 * true; it then releases the wake lock and sends a broadcast. resetState forces an unlock by
 * setting isUnlockScreen to true and clearing isTimeLimit before calling startUnLockScreen.
 */
package com.telnovan.myonline.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class LockScreenManager {
    private static final String TAG = "LockScreenManager";

    private static volatile LockScreenManager instance = null;

    private LockScreenManager() {

    }

    /**
     * Double-checked locking: the volatile field means a thread that sees a non-null instance also
     * sees it fully constructed, and the second null check inside the lock stops two threads from
     * each creating one.
     */
    public static LockScreenManager getInstance() {
        if (instance == null) {
            synchronized (LockScreenManager.class) {
                if (instance == null)

                    instance = new LockScreenManager();
            }
        }
        return instance;
    }

    /**
     * None of these fields is volatile or guarded by a lock, unlike instance.
     */
    private PowerManager.WakeLock wakeLock = null;      //电源管理：WakeLock
    private boolean isTimeLimit = false;           //是否到时间
    private boolean isUnlockScreen = true;         //用作主动解锁屏后，是否可以再次主动解锁屏


    /**
     * @param timeLimit 到时间设置的
     */
    public void setTimeLimit(boolean timeLimit) {
        isTimeLimit = timeLimit;
    }

    public boolean isTimeLimit() {
        return isTimeLimit;
    }

    /**
     * @param unlock 最近解锁过的
     */
    public void setUnlockScreen(boolean unlock) {
        isUnlockScreen = unlock;
    }

    public boolean isUnlockScreen() {
        return isUnlockScreen;
    }



    /**
     * @description: 重置状态，其实就是强制解锁屏
     */
    public void resetState(Activity activity) {
        isUnlockScreen = true;
        isTimeLimit = false;
        startUnLockScreen(activity);
    }

    /**
     * @description: 开发者自己决定上下文
     */
    public void startLockScreen(Context context) {
        acquireWakeLock(context);
        lockScreen(context);
    }

    /**
     * @description: 开发者自己决定上下文
     */
    public void startUnLockScreen(Context context) {
        if (context == null) return;
        if (isUnlockScreen) {
            releaseWakeLock();
            unLockScreen(context);
        }
    }

    /**
     * @description: 锁屏
     */
    public void lockScreen(Context context) {
        if (context != null) context.sendBroadcast(new Intent());
    }

    /**
     * @description: 解锁屏
     */
    public void unLockScreen(Context context) {
        if (context != null) context.sendBroadcast(new Intent());
    }


    /**
     * @description: 电源管理：获取并持有WakeLock
     */
    private void acquireWakeLock(Context context) {
        // The lock is created and acquired only while wakeLock is null, so calling startLockScreen
        // again does not acquire it twice. It is acquired with no timeout and is held until
        // releaseWakeLock.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            if (powerManager != null) {
                wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            }

            if (wakeLock != null) wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        // The field is cleared only when the lock is held, so that the next acquireWakeLock
        // creates and acquires a new one.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

}
