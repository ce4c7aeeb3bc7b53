/*
 * Switch whose touch handling is gated by canTouch. When it is true the switch behaves normally;
 * when it is false every touch is consumed and each finger lift is reported to ClickCallback
 * instead. canTouch starts false, so a new switch blocks toggling until setCanTouch(true) is
 * called.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Switch;

/**
 * 可控制能否点击的开关：不可点击时点击不切换状态，只回调 ClickCallback（用于提示）。
 */
public class CCClickControlSwitch extends Switch {

    private boolean canTouch;
    private ClickCallback clickCallback;

    public CCClickControlSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * This takes a ClickCallback and is separate from View's click listener; it only sets the
     * callback used while touch is blocked.
     */
    public void setOnClickListener(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canTouch) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && clickCallback != null) {
            clickCallback.onClick();
        }
        // Consuming the whole gesture keeps the switch from toggling.
        return true;
    }

    public interface ClickCallback {
        void onClick();
    }
}
