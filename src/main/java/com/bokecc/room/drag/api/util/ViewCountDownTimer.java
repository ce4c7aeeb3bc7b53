package com.bokecc.room.drag.api.util;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Marks a view as cooling down for a while: it looks disabled until the time runs out, then looks
 * enabled again and the callback fires. A cancelled timer leaves the view as it is and never
 * calls back.
 */
public class ViewCountDownTimer extends CountDownTimer {

    private final View view;
    private final Callback callback;

    public ViewCountDownTimer(long millisInFuture, long countDownInterval, View view, Callback callback) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.callback = callback;
    }

    public void startTimer() {
        ToastUtil.setViewEnabled(view, false);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        ToastUtil.setViewEnabled(view, true);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public interface Callback {
        void onFinish();
    }
}
