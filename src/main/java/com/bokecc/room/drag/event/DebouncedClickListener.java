/*
 * Forwards a click to onDebouncedClick only when at least one second has passed since the previous
 * click.
 */
package com.bokecc.room.drag.event;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long clickInterval = 1000L; //interval for click event
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        long timeSpan = now - lastClickTime;
        if (timeSpan >= clickInterval) {
            onDebouncedClick(view);
        }
        // The time is recorded even for ignored clicks. Taps at 0, 800 and 1600 ms therefore pass
        // only the first, because each gap is 800 ms.
        lastClickTime = now;
    }

    public abstract void onDebouncedClick(View view);
}
