/*
 * Click listener base that forwards a click to onMultiClick only when at least 500 ms of
 * wall-clock time have passed since the last accepted click.
 */
package com.telnovan.basekit.utils;

import android.view.View;

/**
 * desc   : 防止重复点击事件
 */
public abstract class OnMultiClickListener implements View.OnClickListener{

    //两次点击按钮之间的点击间隔不能少于500毫秒
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Static, so every instance shares the interval. Example: after a click accepted at 1000 ms, a
     * click on any view at 1400 is dropped and one at 1500 passes.
     */
    private static long lastClickTime;

    public abstract void onMultiClick(View view);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }
}
