package com.bokecc.room.drag.view.menu;

/**
 * 用于上层的回调
 */

public interface MenuCallback {
    void onStartDraw();
    void onStopDraw();
    /**
     * Pen style and color arrive as indexes; stroke width arrives as a float.
     */
    void onPenStyle(int index);
    void onPenColor(int index);
    void setStrokeWidth(float fraction);
    void onTextInput(String text);
    void settingOnTrigger(boolean isOpenList);
}
