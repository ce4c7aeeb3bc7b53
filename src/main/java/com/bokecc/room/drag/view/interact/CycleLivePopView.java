/*
 * Draws a draggable floating badge that shows the cycle-live period next to a button. The owning
 * view sets the button listener with setListener and the text with setPeiod, which also moves the
 * badge to the screen centre. Touch moves in onTouchEvent drag the badge by setting its
 * translation, and moveTo clamps every position to the screen.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;

public class CycleLivePopView extends FrameLayout {
    /**
     * Where the finger first touched, in the view's own coordinates; MOVE events are measured
     * against this point.
     */
    private float touchDownX, touchDownY;
    private TextView periodText;
    private PopButtonListener listener;

    public CycleLivePopView(Context context) {
        super(context);
        initView(context);
    }

    public CycleLivePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CycleLivePopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_cycle_live_pop_layout, this, true);
        periodText = findViewById(R.id.cc_cycle_live_pop_tv);
        ((Button) findViewById(R.id.cc_cycle_live_pop_btn)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so setListener has to be called
                // before the button can be clicked.
                listener.onPopButtonClick();
            }
        });
    }

    protected void setListener(PopButtonListener listener) {
        this.listener = listener;
    }

    protected void setPeiod(String period) {
        periodText.setText(period);
        // Centres the badge using a fixed 85dp size: on a 1080px-wide screen where 85dp is 255px,
        // x = (1080 - 255) / 2 = 412.5.
        moveTo((Tools.getScreenWidth() - Tools.dipToPixel(85f)) / 2,
                (Tools.getScreenHeight() - Tools.dipToPixel(85f)) / 2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float motionX = event.getX();
                float motionY = event.getY();
                // Because the badge follows the finger, the local touch position stays near the
                // down point, so each MOVE adds only the newest offset to the current position.
                moveTo(getX() + (motionX - touchDownX), getY() + (motionY - touchDownY));
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Every event is consumed, including DOWN, so the following MOVE events keep reaching this
        // view.
        return true;
    }

    // Keeps the view inside the screen bounds
    private void moveTo(float x, float y) {
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        // The right and bottom limits use the measured size: on a 1080px screen a 255px-wide badge
        // can go no further right than x = 825.
        if (x > Tools.getScreenWidth() - getWidth()) {
            x = Tools.getScreenWidth() - getWidth();
        }
        if (y > Tools.getScreenHeight() - getHeight()) {
            y = Tools.getScreenHeight() - getHeight();
        }
        setTranslationX(x);
        setTranslationY(y);
    }

    public interface PopButtonListener {
        public void onPopButtonClick();
    }
}
