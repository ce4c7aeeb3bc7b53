/*
 * Declares a single callback, fired when a media view releases its player.
 */
package com.bokecc.room.drag.view.multimedia;

public interface MediaCallback {
    public void onRelease();
}
