/*
 * Transparent full-size layout that swallows touch events so the screen under a loading overlay
 * can't be used, except inside registered rectangles or when piercing is switched on.
 * addCanPierceViews records each view's visible bounds after a 200ms delay. dispatchTouchEvent
 * checks a gesture's down point against those bounds and then keeps forwarding that gesture until
 * it ends.
 */
package com.belnoto.core.widgets.loading;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class LoadingCoverView extends RelativeLayout {
    /**
     * Bounds captured when the delayed task ran; they don't follow views that move or resize
     * later.
     */
    private ArrayList<Rect> mPierceLocations;
    private boolean mCanPierce;
    /**
     * Set when a gesture's down lands in a pierce rect and cleared on its up or cancel, so the
     * rest of that gesture is forwarded too.
     */
    private boolean isDownInPierce;

    public LoadingCoverView(Context context) {
        super(context);
        mPierceLocations = new ArrayList<>();
        mCanPierce = false;
        isDownInPierce = false;
        init();
    }

    public LoadingCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPierceLocations = new ArrayList<>();
        mCanPierce = false;
        isDownInPierce = false;
        init();
    }

    public LoadingCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPierceLocations = new ArrayList<>();
        mCanPierce = false;
        isDownInPierce = false;
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // No background, so only the inflated loading content is drawn.
            setBackground(null);
        } else {
            setBackgroundDrawable(null);
        }
    }


    public void setCanPierce(boolean canPierce) {
        mCanPierce = canPierce;
    }

    public void clearAllPierceViews() {
        // A task still pending from addCanPierceViews can add rects after this clear.
        mPierceLocations.clear();
    }

    public void addCanPierceViews(final View[] views) {
        if (views == null) {
            return;
        }

        // The delay lets the views be laid out; a view still hidden, detached or fully clipped
        // after 200ms is skipped and never registered.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                for (View view : views) {
                    Rect rect = getViewLocation(view);
                    if (rect != null) {
                        mPierceLocations.add(rect);
                    }
                }
            }
        }, 200);
    }

    private Rect getViewLocation(View view) {
        if (view == null) {
            return null;
        }

        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && !view.isAttachedToWindow()) {
            return null;
        }

        Rect rect = new Rect();
        if (view.getGlobalVisibleRect(rect)) {
            return rect;
        } else {
            return null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mCanPierce) {
            return super.dispatchTouchEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isInPierceLocation(ev.getRawX(), ev.getRawY())) {
                isDownInPierce = true;
                return super.dispatchTouchEvent(ev);
            } else {
                // Returning true consumes the down without passing it on, so the views underneath
                // never see it.
                return true;
            }
        } else {
            if (isDownInPierce) {
                if (ev.getAction() == MotionEvent.ACTION_UP
                        || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    isDownInPierce = false;
                }
                return super.dispatchTouchEvent(ev);
            } else {
                return true;
            }
        }
    }

    private boolean isInPierceLocation(float x, float y) {
        for (Rect rect : mPierceLocations) {
            if (rect == null) {
                return false;
            }

            // Bounds are inclusive: with rect (0,100,200,300), a touch at (200,300) counts as
            // inside.
            if (x < rect.left || x > rect.right) {
                continue;
            } else if (y < rect.top || y > rect.bottom) {
                continue;
            } else {
                return true;
            }
        }
        return false;
    }

}
