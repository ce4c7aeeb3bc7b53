/*
 * One color choice for the paint dialog: a color string fixed at construction, and a selected flag
 * that the dialog toggles.
 */
package com.bokecc.room.drag.model;

/**
 * 画笔颜色，color 为 #RRGGBB 形式
 */
public class PaintColor {

    private String color;
    private boolean selected;

    public PaintColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
