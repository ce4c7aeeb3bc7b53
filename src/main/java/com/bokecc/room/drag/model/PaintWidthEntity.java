/*
 * One size choice for the paint dialog: an integer fixed at construction, used as stroke width or
 * text size, plus a selected flag.
 */
package com.bokecc.room.drag.model;

/**
 * 画笔粗细（文字工具时为字号）
 */
public class PaintWidthEntity {

    private int width;
    private boolean selected;

    public PaintWidthEntity(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
