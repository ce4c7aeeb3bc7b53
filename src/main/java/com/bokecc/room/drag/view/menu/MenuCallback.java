package com.bokecc.room.drag.view.menu;

/**
 * 用于上层的回调
 */

public interface MenuCallback {
    void onStartDraw();
    void onStopDraw();
    /**
     * Pen style arrives as an index, text size as a number, stroke width as a float and pen
     * color as a color string.
     */
    void onPenStyle(int index);
    void onTextSize(int size);
    void setStrokeWidth(float fraction);
    void onPenColor(String color);
    void settingOnTrigger(boolean isOpenList);
}
