/*
 * Shows a brainstorm topic and its content with a text box for a reply of up to 1000 characters,
 * and hands the text to BrainStormSendListener when the user commits. The constructor calls
 * show(), which runs onCreate and then initViews. A TextWatcher caps the length, updates the
 * counter and enables the commit button. A touch listener and canScroll let a long reply scroll
 * inside the box instead of the surrounding view, and lock() freezes both the input and the
 * button.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.common.dialog.CustomDialog;

public class BrainStormDialog extends CustomDialog {
    private BrainStom brainStorm;
    private BrainStormSendListener sendListener;

    private EditText inputEdit;
    private TextView tipText,contentText,countText;
    private Button commitButton;
    /**
     * Character cap enforced in afterTextChanged; the "/1000" counter text matches this value.
     */
    private static final int maxLength = 1000;

    public BrainStormDialog(Context context, BrainStom brainStorm, BrainStormSendListener sendListener) {
        super(context);
        this.brainStorm = brainStorm;
        this.sendListener = sendListener;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cc_dialog_brain_stom_layout);
        setCanceledOnTouchOutside(false);
        // The back key is consumed, so only the close button or a successful send dismisses the
        // dialog.
        super.onCreateWrapContent(savedInstanceState,false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        initViews();
    }

    private void initViews() {
        findViewById(R.id.id_brain_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tipText = (TextView) findViewById(R.id.id_brain_tip);
        contentText = (TextView) findViewById(R.id.id_brain_content);
        inputEdit = (EditText) findViewById(R.id.text_info);
        countText = (TextView) findViewById(R.id.tv_right_num);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enablement follows raw length, so whitespace-only text enables the button; the
                // click handler then rejects it.
                if (s.length() != 0) {
                    commitButton.setEnabled(true);
                } else {
                    commitButton.setEnabled(false);
                }

                // Truncating the Editable here fires afterTextChanged again with the shortened
                // text. Example: pasting 1005 characters leaves 1000, and the counter reads
                // "1000/1000".
                if (s.length() > maxLength) {
                    s.delete(maxLength, s.length());
                }

                // maxLength - left works out to s.length(), so the counter shows the current
                // length.
                int left = maxLength - s.length();
                countText.setText(String.valueOf(maxLength - left) + "/1000");
            }
        });

        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the box has content to scroll, the parent is asked not to intercept
                // touches, so drags scroll the text; the request is released on ACTION_UP.
                // Returning false lets the EditText handle the event as usual.
                if (v.getId() == R.id.text_info) {
                    if (canScroll(inputEdit)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        // The watcher above reads commitButton only on text changes. The first change comes from
        // setText("") below, after this assignment.
        commitButton = (Button) findViewById(R.id.id_brain_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input shows a toast instead of sending, and the dialog
                // stays open.
                if (TextUtils.isEmpty(inputEdit.getText()) || inputEdit.getText().toString().trim().isEmpty()) {
                    ToastUtil.showToast("禁止发送空消息");
                } else {
                    sendListener.send(inputEdit.getText().toString());
                    dismiss();
                }
            }
        });

        tipText.setText("主题：" + brainStorm.getTileName());
        contentText.setText(brainStorm.getContent());
        if (inputEdit.getText() !=null) {
            inputEdit.setText("");
        }
        commitButton.setEnabled(false);
    }

    /**
     * Input is disabled and the button stops taking clicks, though its enabled state is left
     * unchanged.
     */
    public void lock() {
        inputEdit.setEnabled(false);
        commitButton.setClickable(false);
    }

    /**
     * Compares the laid-out text height with the visible area inside the compound padding.
     * Example: layout 500, view 300 and padding 20 top and bottom give a visible area of 260 and
     * overScrollRange 240, so at scrollY 0 the result is true (0 < 239). When the text is shorter
     * than the box, overScrollRange is negative and the result is false at scrollY 0.
     */
    private boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int overScrollRange = scrollRange - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (overScrollRange == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < overScrollRange - 1);
    }

    public interface BrainStormSendListener {
        void send(String message);
    }
}
