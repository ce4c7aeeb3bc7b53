/*
 * Turns raw touches on a RecyclerView into item callbacks, each given the ViewHolder of the child
 * under the touch point. Press and release are tracked by hand from ACTION_DOWN and from ACTION_UP
 * or ACTION_CANCEL, while a GestureDetectorCompat recognises single taps and long presses. Events
 * are only observed during interception and never claimed, so scrolling and the children's own
 * handling continue unchanged.
 */
package com.bokecc.room.drag.event;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    private static final String TAG = RecyclerItemTouchListener.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private GestureDetectorCompat gestureDetector;
    private RecyclerItemListener itemListener;

    /**
     * The child under the last ACTION_DOWN, kept until release so that onItemTouchUp goes to the
     * same item even if the finger has moved elsewhere.
     */
    private View pressedView = null;
    private View lastTappedView = null;

    public RecyclerItemTouchListener(RecyclerView recyclerView, RecyclerItemListener listener) {
        this.mRecyclerView = recyclerView;
        this.itemListener = listener;

        gestureDetector = new GestureDetectorCompat(mRecyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent event) {
                // A press over empty space between children finds no child and reports nothing.
                View child = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
                if (child != null && itemListener != null) {
                    itemListener.onItemLongPress(mRecyclerView.getChildViewHolder(child));
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                View child = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
                if (child != null && itemListener != null) {
                    itemListener.onItemClick(mRecyclerView.getChildViewHolder(child));
                }
                lastTappedView = child;
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        // Release is handled before the DOWN check, and pressedView is reset, so each touch-down
        // gets at most one touch-up.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (pressedView != null && itemListener != null) {
                itemListener.onItemTouchUp(mRecyclerView.getChildViewHolder(pressedView));
                pressedView = null;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedView = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
            if (pressedView != null && itemListener != null) {
                itemListener.onItemTouchDown(mRecyclerView.getChildViewHolder(pressedView));
            }
        }
        // The detector sees every intercepted event, which is what lets it time long presses and
        // recognise tap-ups.
        gestureDetector.onTouchEvent(event);
        // Returning false lets the event keep flowing to the RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
    }
}
