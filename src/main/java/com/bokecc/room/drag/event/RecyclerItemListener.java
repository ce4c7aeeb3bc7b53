/*
 * Gesture callbacks for RecyclerView items. Each one receives the ViewHolder of the touched child,
 * as driven by RecyclerItemTouchListener.
 */
package com.bokecc.room.drag.event;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for recyclerview item
 */
public interface RecyclerItemListener {
    /**
     * 所有对Item点击必须伴随Down 以处理事件拦截
     */
    void onItemClick(RecyclerView.ViewHolder vh);

    /**
     * Called on ACTION_DOWN over a child. onItemTouchUp follows for that same child on release or
     * cancel.
     */
    void onItemTouchDown(RecyclerView.ViewHolder vh);

    void onItemTouchUp(RecyclerView.ViewHolder vh);

    void onItemLongPress(RecyclerView.ViewHolder vh);
}
