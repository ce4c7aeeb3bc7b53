/*
 * Keeps the content of a full-screen activity above the soft keyboard by resizing it on each
 * global layout pass. The constructor hooks a layout listener on the first child of
 * android.R.id.content. Each pass reads the visible window frame and sets that child's height to
 * the frame's bottom edge while much of the window is covered, or back to match parent otherwise.
 */
package com.bokecc.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * @category 全屏界面弹出软键盘时 adjustResize 不生效（Android issue 5497）：
 * 按可见区域的高度调整内容布局，让输入框不被键盘挡住。
 */
public class AndroidBug5497Workaround {

    private final View childOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Last visible bottom edge handled. It starts at 0, so the first layout pass always differs
     * and always sets a height.
     */
    private int usableHeightPrevious;

    /** 须在 setContentView 之后调用 */
    public static void assistActivity(Activity activity) {
        // The caller keeps no reference; the listener registered on the view holds this object.
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildOfContent();
            }
        });
    }

    private void resizeChildOfContent() {
        Rect rect = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(rect);
        int usableHeightNow = rect.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = childOfContent.getRootView().getHeight();
            // More than a quarter of the window hidden means the keyboard is up.
            if (fullHeight - usableHeightNow > fullHeight / 4) {
                frameLayoutParams.height = usableHeightNow;
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            // requestLayout makes the new height take effect. The layout pass it causes calls this
            // method again, and storing the value below makes that pass stop at the equality check
            // instead of relaying out again.
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
