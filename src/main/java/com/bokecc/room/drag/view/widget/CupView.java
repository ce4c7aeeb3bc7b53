/*
 * Text view that stays hidden until showCup sets its text, shows it above its siblings and
 * schedules it to hide again after SHOW_TIME milliseconds.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 奖杯提示：显示获奖用户几秒后自动隐藏
 */
public class CupView extends TextView {

    private static final long SHOW_TIME = 3000;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public CupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#FF9502"));
        // The size is in sp, the unit setTextSize(float) uses.
        setTextSize(20);
        setVisibility(GONE);
    }

    /**
     * userName 为空时只提示获得奖杯
     */
    public void showCup(String userName) {
        setText(userName == null || userName.isEmpty() ? "获得奖杯" : userName + " 获得奖杯");
        setVisibility(VISIBLE);
        bringToFront();
        // Removing any pending hide first makes a repeated call restart the full delay instead of
        // hiding at the earlier deadline.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_TIME);
    }
}
