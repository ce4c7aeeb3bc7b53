/*
 * A text-entry overlay whose input bar is shown while the soft keyboard is up and hidden when it
 * goes down. attach must supply the activity and listener first. showKeyboard creates the
 * SoftKeyboardUtil on first use and registers a layout observer. When the keyboard closes, the bar
 * is hidden and that observer is removed, so each showKeyboard registers it again. Sending, text
 * edits and keyboard changes are all reported through SendTextListener.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.sskt.base.common.util.SoftKeyboardUtil;

public class SendTextView extends FrameLayout {

    private final String TAG = SendTextView.class.getSimpleName();
    private Activity activity;
    private SendTextListener listener;
    private SoftKeyboardUtil softKeyboardUtil;
    /**
     * Updated only by the keyboard observer callback, not by showKeyboard or hideKeyboard
     * themselves.
     */
    private boolean keyboardShowing = false;
    private RelativeLayout chatLayout;
    private EditText inputEditText;
    private TextView sendButton;

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    public SendTextView(Context context) {
        super(context);
        initView(context);
    }

    public SendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SendTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_saas_view_doc_send_text_layout, this, true);
        // A touch down on the background while the keyboard is up closes it and consumes the
        // event. Otherwise returning false lets touches pass through to views behind this overlay.
        findViewById(R.id.rootView).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (keyboardShowing) {
                        hideKeyboard();
                    } else {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
        chatLayout = (RelativeLayout) findViewById(R.id.room_chat_layout);
        inputEditText = (EditText) findViewById(R.id.room_chat_input);
        sendButton = (TextView) findViewById(R.id.room_chat_send);
        sendButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 13));
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        inputEditText.setBackground(Tools.getGradientDrawable(Color.parseColor("#0AFFFFFF"), 2));
        // Reports the whole text after every edit, including the empty string produced when
        // sendMessage clears the field.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onInputChanged(s.toString());
                }
            }
        });
    }

    /**
     * Registers the keyboard observer before showing the keyboard, so the visibility callback
     * fires for this opening.
     */
    public void showKeyboard() {
        observeKeyboard(activity);
        softKeyboardUtil.showKeyboard(inputEditText);
    }

    /**
     * softKeyboardUtil is created only in showKeyboard, so this requires showKeyboard to have run
     * at least once.
     */
    public void hideKeyboard() {
        softKeyboardUtil.hideKeyboard(inputEditText);
    }

    public void attach(Activity activity, SendTextListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Rejects empty or whitespace-only input such as "   " with a toast. Otherwise it sends the
     * untrimmed text, clears the field and closes the keyboard. Any exception is caught and shown
     * as a toast.
     */
    private void sendMessage() {
        try {
            String message = inputEditText.getText().toString();
            if (TextUtils.isEmpty(message) || message.trim().isEmpty()) {
                ToastUtil.showToast("禁止发送空消息");
                return;
            }
            if (listener != null) {
                listener.onSendText(message);
            }
            inputEditText.setText("");
            hideKeyboard();
        } catch (Exception e) {
            ToastUtil.showToast("发送失败：" + e.getMessage());
        }
    }

    /**
     * The context argument is used only to build the util on first call; observation itself uses
     * the activity field set by attach.
     */
    private void observeKeyboard(final Context context) {
        if (softKeyboardUtil == null) {
            softKeyboardUtil = new SoftKeyboardUtil(context);
        }
        softKeyboardUtil.observeSoftKeyboard(activity, new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(final int softKeybardHeight, final boolean visible, int windowBottom) {
                // Hiding the bar also unregisters the observer through clearListener, so no
                // further keyboard changes are reported until showKeyboard runs again.
                keyboardShowing = visible;
                if (visible) {
                    chatLayout.setVisibility(VISIBLE);
                } else {
                    chatLayout.setVisibility(GONE);
                    clearListener();
                }
                if (listener != null) {
                    listener.onKeyboardChanged(visible);
                }
            }
        });
    }

    public interface SendTextListener {
        void onSendText(String msg);

        void onInputChanged(String msg);

        void onKeyboardChanged(boolean visible);
    }

    /**
     * Does nothing when showKeyboard has never created the util.
     */
    public void clearListener() {
        if (softKeyboardUtil != null) {
            softKeyboardUtil.removeGlobalOnLayoutListener(activity);
        }
    }
}
