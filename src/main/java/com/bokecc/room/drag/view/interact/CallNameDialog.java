/*
 * Shows a modal roll-call prompt that counts down from a given number of seconds and closes itself
 * when the count runs out. The constructor calls show(), and that first show runs onCreate, which
 * binds the views, wires the buttons and starts the countdown. The countdown is one Runnable
 * posted to a main-looper Handler. The counting flag and removeCallbacks together stop it, so
 * close, expiry and release all go through stopCountdown. Pressing OK closes the dialog and then
 * reports the answer through CallNameListener.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bokecc.common.utils.TimeUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.dialog.BaseDialog;

public class CallNameDialog extends BaseDialog {

    private ImageButton closeButton;
    private TextView tipView;
    private Button okButton;

    /**
     * Bound to the main looper so tickTask runs on the UI thread, where it updates tipView and
     * dismisses the dialog.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced by the constructor argument before show() triggers onCreate, so the -1 is never
     * counted down.
     */
    private int remainingSeconds = -1;
    private Context mContext;
    /**
     * Checked at the top of tickTask so that a tick already running when stopCountdown is called
     * does nothing.
     */
    private boolean counting = false;
    /**
     * Uptime in milliseconds at startCountdown; every later tick is aligned to a whole-second
     * offset from it.
     */
    private long tickBase;
    private CallNameListener listener;
    /**
     * Each run removes one second. When the count reaches zero or below it stops and dismisses;
     * otherwise it redraws and schedules itself again. Starting from 3, ticks at about 1 s and 2 s
     * show 2 and 1, and the tick at 3 s dismisses the dialog.
     */
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (!counting) {
                return;
            }
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                try {
                    stopCountdown();
                    dismiss();
                } catch (Exception e) {
                    Tools.handleException(e);
                }
            } else {
                updateTimeText();
                // Aligns the next tick to the next whole second since the countdown started,
                // so handler delay doesn't add up.
                long current = SystemClock.uptimeMillis();
                // Example: with tickBase 1000 and current 3150, (3150 - 1000) % 1000 is 150, so
                // next is 3150 + 850 = 4000, exactly 3 s after the start.
                long next = current + (1000 - (current - tickBase) % 1000);
                mHandler.postAtTime(tickTask, next);
            }
        }
    };

    /**
     * The fields are assigned before show() because show() runs onCreate, which starts the
     * countdown and reads the listener; constructing the dialog therefore also displays it.
     */
    public CallNameDialog(Context context, int remainingTime, CallNameListener listener) {
        super(context);
        mContext = context;
        this.remainingSeconds = remainingTime;
        this.listener = listener;
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cc_dialog_call_name_layout);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState, true);
        // Returning true for every BACK key event consumes it, so the back key cannot dismiss the
        // prompt; only the two buttons or expiry close it.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        bindViews();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The dialog is closed before the listener is called, so the countdown has already stopped
        // when onAnswer runs.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (listener != null) {
                    listener.onAnswer();
                }
            }
        });
        startCountdown();
    }

    /**
     * okButton is bound in onCreate, which runs inside the constructor's show(), so this works on
     * any constructed instance.
     */
    public void disableOkButton() {
        okButton.setEnabled(false);
    }

    /**
     * Dismisses, then stops the countdown so that no later tick acts on a dismissed dialog.
     */
    private void close() {
        this.dismiss();
        stopCountdown();
    }

    private void bindViews() {
        closeButton = (ImageButton) findViewById(R.id.id_named_close);
        tipView = (TextView) findViewById(R.id.id_named_time_tip);
        okButton = (Button) findViewById(R.id.id_cc_named_ok);
    }

    private void startCountdown() {
        counting = true;
        // The first tick comes after one full second; later ticks align to whole seconds from the start.
        tickBase = SystemClock.uptimeMillis();
        mHandler.postDelayed(tickTask, 1000);
    }

    private void stopCountdown() {
        counting = false;
        mHandler.removeCallbacks(tickTask);
    }

    /**
     * Formats the remaining seconds with TimeUtil.formatNamed and colours the whole string white
     * before putting it in the tip view.
     */
    private void updateTimeText() {
        CharSequence timeString = TimeUtil.formatNamed(remainingSeconds) + "";
        SpannableString spString = new SpannableString(timeString);
        ForegroundColorSpan foreSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
        spString.setSpan(foreSpan, 0, timeString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(spString);
    }

    public void release() {
        stopCountdown();
        // Clears every callback and message posted to this handler, not only tickTask.
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface CallNameListener {
        void onAnswer();
    }
}
