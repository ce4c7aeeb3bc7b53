/*
 * Stand-in for the live-classroom SDK (no registry serves it): the soft keyboard helper: show and hide it for an EditText, and tell a listener when it opens or closes (the window's visible height shrinks by more than a quarter).
 */
package com.bokecc.sskt.base.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboardUtil {
    private final Context context;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeyboardHeight, boolean visible, int windowBottom);
    }

    public SoftKeyboardUtil(Context context) {
        this.context = context;
    }

    public void showKeyboard(EditText edit) {
        edit.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(EditText edit) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    public void observeSoftKeyboard(Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        removeGlobalOnLayoutListener(activity);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int height = root.getHeight() - rect.bottom;
                boolean nowVisible = height > root.getHeight() / 4;
                if (nowVisible != visible) {
                    visible = nowVisible;
                    listener.onSoftKeyBoardChange(height, visible, rect.bottom);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void removeGlobalOnLayoutListener(Activity activity) {
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }
}
