/*
 * Lets the owner of a media panel handle its raise, hide and close actions and supply its stacking
 * order.
 */
package com.bokecc.room.drag.view.multimedia.inter;

public interface DragViewCallback {
    void bringToFront();

    void hide();

    void close();

    int getZIndex();
}
