/*
 * Shows a warning panel when a battery report comes in with level 5 and hides it when the close or
 * OK button is tapped. setUp inflates the layout and wires both buttons to close, which dismisses
 * the panel. The panel width is either the full screen width or a default width given by
 * setDefaultWidth. setUp must run first, because applyWidth reads the root view that setUp looks
 * up.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.widget.ShowableFrameLayout;

/**
 * DESC: 笔量低警告
 */
public class CCLowBatteryDialog extends ShowableFrameLayout implements View.OnClickListener {

    private static final String TAG = "CCLowBatteryDialog";

    private View rootView;

    public CCLowBatteryDialog(Context context) {
        super(context);
    }

    public CCLowBatteryDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCLowBatteryDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setUp() {
        LayoutInflater.from(mContext).inflate(R.layout.cc_smart_pen_low_battery_layout, this, true);
        // rootView is the view whose layout width applyWidth changes; it stays null until setUp
        // runs.
        rootView = findViewById(R.id.rootView);
        findViewById(R.id.id_close).setOnClickListener(this);
        findViewById(R.id.id_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_close || id == R.id.id_ok) {
            close();
        }
    }

    public void close() {
        dismiss();
    }

    public void setIsFullScreen(boolean is) {
        applyWidth(is);
    }

    private int defaultWidth;

    /**
     * Stores the content width plus padding on both sides and applies it at once, for example
     * width 300 and padding 20 give 340.
     */
    public void setDefaultWidth(int width, int paddingHorizontal) {
        defaultWidth = width + (2 * paddingHorizontal);
        applyWidth(false);
    }

    /**
     * true uses the screen width; false uses the value stored by setDefaultWidth.
     */
    private void applyWidth(boolean is) {
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        lp.width = is ? Tools.getScreenWidth() : defaultWidth;
        rootView.setLayoutParams(lp);
    }

    /**
     * Only level 5 shows the panel; any other level leaves it as it is.
     */
    public void onActiveReport(int batteryLevel) {
        if (batteryLevel == 5) {
            setVisibility(VISIBLE);
            Tools.log(TAG, "handleActiveReport: 电池电量低警告");
        }
    }

}
