/*
 * Lets a view be dragged around the screen by rewriting its margin layout params on each move. The
 * margins are clamped so the view stays within the screen size reported by DensityUtil, and quick
 * taps are reported through ClickCallback. The first ACTION_DOWN with dragging enabled fixes the
 * target view and its params for the life of the listener, so one instance serves one view. Every
 * event is consumed, so taps reach the caller only through the callback.
 */
package com.bokecc.room.drag.event;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.bokecc.common.utils.DensityUtil;

public class DragTouchListener implements View.OnTouchListener {
    /**
     * Set on the first ACTION_DOWN that occurs while dragging is enabled, and never replaced
     * afterwards.
     */
    private View targetView;
    private Context mContext;
    /**
     * The layout params of targetView, edited in place and reapplied on each move. The parent must
     * supply MarginLayoutParams, or the cast on ACTION_DOWN fails.
     */
    private ViewGroup.MarginLayoutParams marginParams;
    private int downX;
    private int downY;
    private long downTime;
    private boolean dragDisabled;
    private ClickCallback clickListener;

    public DragTouchListener(Context mContext) {
        this.mContext = mContext;
    }

    public DragTouchListener(Context mContext, ClickCallback clickListener) {
        this.mContext = mContext;
        this.clickListener = clickListener;
    }

    public void setDragDisabled(boolean dragDisabled) {
        this.dragDisabled = dragDisabled;
    }

    public void setClickListener(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downTime = SystemClock.uptimeMillis();
                if (!dragDisabled && targetView == null) {
                    targetView = v;
                    marginParams = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // getX is relative to the view, and the view is shifted after each step. Measuring
                // against the fixed down point therefore gives the movement since the view was
                // last placed.
                int disX = x - downX;
                int disY = y - downY;
                // Needs an earlier ACTION_DOWN with dragging enabled, because that is where
                // targetView and marginParams are set.
                if (!dragDisabled) {
                    marginParams.topMargin += disY;
                    marginParams.leftMargin += disX;

                    if (marginParams.topMargin < 0) {
                        marginParams.topMargin = 0;
                    }
                    if (marginParams.leftMargin < 0) {
                        marginParams.leftMargin = 0;
                    }
                    // Clamping keeps the view fully on screen. With a screen 1080 wide and a view
                    // 300 wide, a left margin of 900 becomes 780.
                    if (marginParams.topMargin > DensityUtil.getHeight(mContext) - targetView.getHeight()) {
                        marginParams.topMargin = DensityUtil.getHeight(mContext) - targetView.getHeight();
                    }
                    if (marginParams.leftMargin > DensityUtil.getWidth(mContext) - targetView.getWidth()) {
                        marginParams.leftMargin = DensityUtil.getWidth(mContext) - targetView.getWidth();
                    }
                    targetView.setLayoutParams(marginParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                int touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
                // A tap is a release no farther than the touch slop from the down point on either
                // axis, arriving less than 300 ms after the press.
                boolean isClick = Math.abs(event.getX() - downX) <= touchSlop
                        && Math.abs(event.getY() - downY) <= touchSlop;
                if (isClick) {
                    long deltaTime = SystemClock.uptimeMillis() - downTime;
                    if (deltaTime < 300 && clickListener != null) {
                        clickListener.onClick();
                    }
                }
                break;
        }
        // Returning true keeps the rest of the gesture arriving here after ACTION_DOWN.
        return true;
    }

    public interface ClickCallback {

        void onClick();

    }
}
