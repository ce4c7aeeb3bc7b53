/*
 * Turns connectivity broadcasts into a single listener call when the network stays lost. An
 * offline broadcast starts one daemon timer, and an online broadcast or clearListener cancels it.
 * When the delay ends, the timer task checks the network again before calling the listener.
 */
package com.bokecc.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @category 网络变化广播：断网持续 DISCONNECT_DELAY 毫秒后才通知，网络恢复则取消
 *
 * 通知在 Timer 线程回调，界面操作需切回主线程。
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    private static final long DISCONNECT_DELAY = 3000;

    /**
     * Read once into a local by the timer task, so a clearListener running at the same time cannot
     * null it between the check and the call.
     */
    private OnTimerConnectoListener listener;
    private Timer timer;

    public interface OnTimerConnectoListener {
        void onTimerDisConnected();
    }

    public void setOnTimerConnectoListener(OnTimerConnectoListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
        cancelTimer();
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (NetUtils.isNetworkAvailable(context)) {
            cancelTimer();
            return;
        }
        startTimer(context);
    }

    private synchronized void startTimer(final Context context) {
        // Repeated offline broadcasts do not restart the countdown; the delay runs from the first
        // one.
        if (timer != null) {
            return;
        }
        // true makes the timer thread a daemon, so a pending countdown does not keep the JVM from
        // exiting.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Clears the field first so a later offline broadcast can start a fresh countdown;
                // cancelling from inside its own task only stops future runs.
                cancelTimer();
                OnTimerConnectoListener l = listener;
                if (l != null && !NetUtils.isNetworkAvailable(context)) {
                    l.onTimerDisConnected();
                }
            }
        }, DISCONNECT_DELAY);
    }

    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
