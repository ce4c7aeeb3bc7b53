/*
 * Shows a countdown as five single-character cells in MM:SS form. startCountdown stores the
 * seconds, shows the panel and schedules a tick on the main-looper handler. Each tick takes off
 * one second and redraws the cells. At zero it stops rescheduling and starts an endlessly
 * repeating red pulse on the digits. close cancels the animation, hides the panel and stops the
 * ticks. The running flag and removeCallbacks together allow only one pending tick.
 */
package com.bokecc.room.drag.view.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.widget.ShowableFrameLayout;

/**
 * Countdown timer dialog.
 */
public class TimerDialog extends ShowableFrameLayout {
    private TextView digit1;
    private TextView digit2;
    private TextView digit3;
    private TextView digit4;
    private TextView digit5;

    private ImageButton closeButton;
    /**
     * Kept as a field so that close can cancel the warning pulse.
     */
    private AnimatorSet mAnimatorSet;// 动画集合
    private RelativeLayout rootLayout;

    // Handler driving countdown ticks from the UI thread.
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // Countdown state.
    private long remainingSeconds = -1;
    /**
     * Checked at the start of each tick, so no tick does anything after stopTicking.
     */
    private boolean running = false;

    public TimerDialog(Context context) {
        super(context);
        mAnimatorSet = new AnimatorSet();
    }

    public TimerDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimatorSet = new AnimatorSet();
    }

    public TimerDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAnimatorSet = new AnimatorSet();
    }

    /**
     * Does not draw the digits here. The first draw comes at the first tick, one second later, and
     * shows leftSeconds - 1; for example, startCountdown(90) shows 01:29 after one second.
     */
    public void startCountdown(long leftSeconds) {
        remainingSeconds = leftSeconds;
        show();
        startTicking();
    }

    public void close() {
        mAnimatorSet.cancel();
        dismiss();
        stopTicking();
    }

    @Override
    public void setUp() {
        LayoutInflater.from(mContext).inflate(R.layout.cc_dialog_timer_layout, this, true);
        rootLayout = findViewById(R.id.rl_root);
        closeButton = findViewById(R.id.id_named_close);
        digit1 = findViewById( R.id.id_named_time_1);
        digit2 = findViewById(R.id.id_named_time_2);
        digit3 = findViewById(R.id.id_named_time_3);
        digit4 = findViewById(R.id.id_named_time_4);
        digit5 = findViewById(R.id.id_named_time_5);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void startTicking() {
        running = true;
        // Clears any pending tick first, so calling startCountdown again does not start a second
        // chain that would count twice as fast.
        mHandler.removeCallbacks(tickRunnable);
        mHandler.postDelayed(tickRunnable, 1000);
    }

    private void stopTicking() {
        running = false;
        mHandler.removeCallbacks(tickRunnable);
    }

    private void updateDigits() {
        // Maps each character of the MM:SS string to one cell, so the colon lands in digit3.
        // formatTime must return at least five characters.
        char[] digits = formatTime(remainingSeconds).toCharArray();
        digit1.setText(String.valueOf(digits[0]));
        digit2.setText(String.valueOf(digits[1]));
        digit3.setText(String.valueOf(digits[2]));
        digit4.setText(String.valueOf(digits[3]));
        digit5.setText(String.valueOf(digits[4]));
    }

    private void startWarningAnimation() {
        digit1.setTextColor(Color.parseColor("#fff81f1f"));
        digit2.setTextColor(Color.parseColor("#fff81f1f"));
        digit3.setTextColor(Color.parseColor("#fff81f1f"));
        digit4.setTextColor(Color.parseColor("#fff81f1f"));
        digit5.setTextColor(Color.parseColor("#fff81f1f"));
        // Runs for one second, repeats forever and reverses each time, so the fraction goes 0→1→0
        // and the alpha goes 255→0→255.
        ValueAnimator va = ObjectAnimator.ofInt(1, 100).setDuration(1000);
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Turns the fraction into an alpha; a fraction of 0.5 gives 255 - 127 = 128, which
                // becomes "80" and the colour "#80f93930".
                int alpha = 255 - (int) (animation.getAnimatedFraction() * 255.0F);
                String alphaStr = Integer.toHexString(alpha);
                // Both branches pad to two hex digits. For 0–9 the decimal and hex digits are the
                // same, and 10–15 fall to the second branch; for example, 12 becomes "0c".
                if (alpha < 10) {
                    alphaStr = "0" + alpha;
                } else if (alphaStr.length() == 1) {
                    alphaStr = "0" + alphaStr;
                }
                String colorStr = "#" + alphaStr + "f93930";
                // Skips the colour update when setUp has not yet found the digit views.
                if (digit1 != null) {
                    digit1.setTextColor(Color.parseColor(colorStr));
                    digit2.setTextColor(Color.parseColor(colorStr));
                    digit3.setTextColor(Color.parseColor(colorStr));
                    digit4.setTextColor(Color.parseColor(colorStr));
                    digit5.setTextColor(Color.parseColor(colorStr));
                }
            }
        });
        va.setRepeatMode(ValueAnimator.REVERSE);
        mAnimatorSet.playTogether(va);
        mAnimatorSet.start();
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Takes off one second before drawing, so the value shown is always the time left
            // after this tick.
            --remainingSeconds;
            // At or below zero the count is clamped to 0, 00:00 is drawn and the tick is not
            // rescheduled, which ends the chain.
            if (remainingSeconds <= 0) {
                remainingSeconds = 0;
                updateDigits();
                startWarningAnimation();
            } else {
                updateDigits();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private String formatTime(long second) {
        String m;
        String s;
        long min;
        // Under a minute the result is "00:" plus seconds padded to two digits; for example, 7
        // gives "00:07".
        if (second < 60) {
            m = "00:";
            s = second < 10 ? ("0" + second) : (second + "");
            return m + s;
        } else if (second >= 60) {
            // Splits the value into minutes and seconds, each padded to two digits; for example,
            // 125 gives 2 and 5, which becomes "02:05", and 600 gives "10:00".
            min = second/60;
            int sec = (int) (second%60);
            StringBuilder time = new StringBuilder();
            if (sec != 0) {
                if (min < 10) {
                    time.append("0").append(min).append(":");
                    if (sec < 10) {
                        time.append("0").append(sec);
                    } else {
                        time.append("").append(sec);
                    }
                } else {
                    time.append(min).append(":");
                    if (sec < 10) {
                        time.append("0").append(sec);
                    } else {
                        time.append("").append(sec);
                    }
                }
            } else {
                if (min < 10) {
                    time.append("0").append(min).append(":00");
                } else {
                    time.append(min).append(":00");
                }
            }
            return time.toString();
        } else {
            return null;
        }
    }

}
