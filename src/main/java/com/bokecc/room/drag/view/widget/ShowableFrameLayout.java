/*
 * Every constructor ends in init, which stores the Context, lets the subclass build its content in
 * setUp and then hides the view, so each new instance starts GONE until show is called.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 嵌在房间布局中的弹窗：构造时由 setUp 填充内容，初始隐藏，show/dismiss 控制显示。
 */
public abstract class ShowableFrameLayout extends FrameLayout {

    protected Context mContext;

    public ShowableFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public ShowableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShowableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * setUp runs before a subclass's own field initializers, and those initializers would
     * overwrite fields that setUp assigned.
     */
    private void init(Context context) {
        mContext = context;
        setUp();
        setVisibility(GONE);
    }

    /**
     * 填充内容、查找控件，在构造时调用
     */
    public abstract void setUp();

    public void show() {
        setVisibility(VISIBLE);
        // Raises the panel above its siblings in the parent.
        bringToFront();
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    /**
     * INVISIBLE also counts as not showing.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
