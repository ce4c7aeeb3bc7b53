/*
 * Scroll view that reports its vertical scroll offset to a listener and can be locked against
 * touch. Finger touches gate the reporting: ACTION_DOWN turns it off, and ACTION_UP turns it on
 * and reports the current offset, so scroll changes after the lift, such as a fling, are passed on
 * while those during a finger drag are not. Touches from other tool types scroll normally without
 * changing the gate.
 */
package com.telnovan.myonline.view.draft;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class DraftScrollView extends ScrollView
{
    
    /**
     * When false every touch is consumed and the view does not scroll.
     */
    private boolean canOperation = true;
    /**
     * Starts false, so no scroll change is reported before the first finger lift.
     */
    private boolean canScroll = false;
    private OnViewScrollListener onViewScrollListener;
    
    public DraftScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()
        {
            @Override
            public void onScrollChanged()
            {
                if (onViewScrollListener != null && canScroll)
                {
                    onViewScrollListener.viewChange(getScrollY());
                }
            }
        });
    }
    
    public DraftScrollView(Context context)
    {
        this(context, null);
    }
    
    public DraftScrollView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (!canOperation)
        {
            return true;
        }
        // Tool type 1 is MotionEvent.TOOL_TYPE_FINGER.
        if (ev.getToolType(0) != 1)
        {
            return super.onTouchEvent(ev);
        }
        else
        {
            int action = ev.getAction();
            switch (action)
            {
                case MotionEvent.ACTION_UP:
                    canScroll = true;
                    if (onViewScrollListener != null)
                    {
                        onViewScrollListener.viewChange(getScrollY());
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    canScroll = false;
                    break;
            }
            return super.onTouchEvent(ev);
        }
    }
    
    public void setOnViewScrollListener(OnViewScrollListener onViewScrollListener)
    {
        this.onViewScrollListener = onViewScrollListener;
    }
    
    public interface OnViewScrollListener
    {
        void viewChange(int i);
    }
    
    public boolean isCanOperation()
    {
        return canOperation;
    }
    
    public void setCanOperation(boolean canOperation)
    {
        this.canOperation = canOperation;
    }
}
