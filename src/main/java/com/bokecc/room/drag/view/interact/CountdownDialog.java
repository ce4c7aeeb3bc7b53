/*
 * Shows a modal countdown of whole seconds and turns it into a blinking alarm when it reaches
 * zero. Constructing the dialog shows it at once; onCreate binds the digit views and starts a
 * once-per-second tick posted on a main-thread Handler. Each tick lowers remainingSeconds, writes
 * it as MM:SS across five text views, and posts itself again until zero, where an endless alpha
 * animation takes over. The user cannot leave with back or outside touches, so close() is the only
 * exit; it cancels the animation and the pending tick together.
 */
package com.bokecc.room.drag.view.interact;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.dialog.BaseDialog;

/**
 * 计时课堂计时器
 */
public class CountdownDialog extends BaseDialog {

    private Context mContext;
    private ImageButton closeButton;
    private TextView digit1;
    private TextView digit2;
    private TextView digit3;
    private TextView digit4;
    private TextView digit5;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left, set from the constructor argument; only the tick lowers it, and it is clamped
     * at 0.
     */
    private long remainingSeconds = -1L;
    /**
     * Each tick checks this flag, so a tick that still runs after stopTicking returns without
     * posting another.
     */
    private boolean running = false;
    /**
     * Created up front so close() can cancel it even when the alarm never started.
     */
    private AnimatorSet mAnimatorSet = new AnimatorSet();
    private RelativeLayout rootLayout;

    public CountdownDialog(Context context, long length) {
        super(context);
        mContext = context;
        remainingSeconds = length;
        // Dialog.show() runs onCreate on the first show, so views are bound and ticking has
        // started once the constructor returns.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cc_dialog_timer_layout);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState, true);
        // Consuming the back key, with outside touches also not cancelling, leaves the close
        // button as the only way out.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        bindViews();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // No digits are written here; the first update comes from the first tick, one second
        // later, with the count already lowered by one.
        startTicking();
    }

    public void close() {
        // Also stops the blinking, since the animation repeats without end and would keep
        // recoloring the digit views.
        mAnimatorSet.cancel();
        dismiss();
        stopTicking();
    }

    private void bindViews(){
        rootLayout = findViewById(R.id.rl_root);
        closeButton = (ImageButton) findViewById(R.id.id_named_close);
        digit1 = (TextView) findViewById(R.id.id_named_time_1);
        digit2 = (TextView) findViewById(R.id.id_named_time_2);
        digit3 = (TextView) findViewById(R.id.id_named_time_3);
        digit4 = (TextView) findViewById(R.id.id_named_time_4);
        digit5 = (TextView) findViewById(R.id.id_named_time_5);
    }

    private void startTicking() {
        running = true;
        mHandler.postDelayed(tickRunnable, 1000L);
    }

    private void stopTicking() {
        running = false;
        mHandler.removeCallbacks(tickRunnable);
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            remainingSeconds--;
            // Example: with 3 seconds left the ticks show 00:02, 00:01, then 00:00 and start the
            // alarm; no further tick is posted after zero.
            if (remainingSeconds <= 0) {
                remainingSeconds = 0;
                updateDigits();
                startBlinkAlarm();
            } else {
                updateDigits();
                mHandler.postDelayed(tickRunnable, 1000);
            }
        }
    };

    private void updateDigits() {
        // The colon sits at index 2, so digit3 shows it, digit1-2 hold minutes and digit4-5 hold
        // seconds; only the first five characters are read.
        char[] chars = formatNamed(remainingSeconds).toCharArray();
        digit1.setText(String.valueOf(chars[0]));
        digit2.setText(String.valueOf(chars[1]));
        digit3.setText(String.valueOf(chars[2]));
        digit4.setText(String.valueOf(chars[3]));
        digit5.setText(String.valueOf(chars[4]));
    }

    private void startBlinkAlarm() {
        digit1.setTextColor(Color.parseColor("#fff81f1f"));
        digit2.setTextColor(Color.parseColor("#fff81f1f"));
        digit3.setTextColor(Color.parseColor("#fff81f1f"));
        digit4.setTextColor(Color.parseColor("#fff81f1f"));
        digit5.setTextColor(Color.parseColor("#fff81f1f"));

        // Only the animated fraction is used, not the 1..100 values; over each second alpha goes
        // from 255 to 0 and, with REVERSE repeat, back again.
        ValueAnimator alphaAnimator = ObjectAnimator.ofInt(1, 100).setDuration(1000);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                String digit;
                // Example: fraction 0.5 gives 255 - 127 = 128, hex "80", so the color is
                // #80f93930, where the first two hex digits are the alpha of an #AARRGGBB string.
                int value = 255 - (int) (255 * valueAnimator.getAnimatedFraction());
                // Below 10 the decimal and hex digits are the same, so padding the decimal form
                // still gives a valid two-digit alpha.
                if (value < 10) {
                    digit = "0" + value;
                } else {
                    digit = Integer.toHexString(value);
                    if (digit.length() == 1) {
                        digit = "0" + digit;
                    }
                }
                String color = "#" + digit + "f93930";
                if (digit1 != null) {
                    digit1.setTextColor(Color.parseColor(color));
                    digit2.setTextColor(Color.parseColor(color));
                    digit3.setTextColor(Color.parseColor(color));
                    digit4.setTextColor(Color.parseColor(color));
                    digit5.setTextColor(Color.parseColor(color));
                }
            }
        });
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimatorSet.playTogether(alphaAnimator);
        mAnimatorSet.start();
    }

    /**
     * Renders seconds as zero-padded MM:SS. Examples: 59 gives "00:59"; 125 splits into min 2 and
     * sec 5, giving "02:05"; 600 gives "10:00". Minutes are not capped, so 6000 gives "100:00".
     */
    private String formatNamed(long second) {
        String result = null;
        StringBuilder builder = null;
        if (second < 60) {
            return "00:" + (second < 10 ? "0" + second : "" + second);
        } else if (second >= 60) {
            long min = second / 60;
            int sec = (int) (second % 60);
            if (sec != 0) {
                if (min < 10) {
                    if (sec < 10) {
                        builder = new StringBuilder();
                        builder.append("0");
                    } else {
                        builder = new StringBuilder();
                        builder.append("");
                    }
                    result = "0" + min + ":" + builder.append(sec).toString();
                } else {
                    if (sec < 10) {
                        builder = new StringBuilder();
                        builder.append("0");
                    } else {
                        builder = new StringBuilder();
                        builder.append("");
                    }
                    result = min + ":" + builder.append(sec).toString();
                }
            } else {
                if (min < 10) {
                    builder = new StringBuilder();
                    builder.append("0");
                } else {
                    builder = new StringBuilder();
                }
                result = builder.append(min).append(":00").toString();
            }
        }
        return result;
    }
}
