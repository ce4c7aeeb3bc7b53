/*
 * Supplies empty bodies for touch down, touch up and long press, so onItemClick is the only method
 * a subclass must write.
 */
package com.bokecc.room.drag.event;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Simple listener
 */
public abstract class RecyclerItemListenerAdapter implements RecyclerItemListener {
    @Override
    public void onItemTouchDown(RecyclerView.ViewHolder vh) {
    }

    @Override
    public void onItemTouchUp(RecyclerView.ViewHolder vh) {
    }

    @Override
    public void onItemLongPress(RecyclerView.ViewHolder vh) {
    }
}
