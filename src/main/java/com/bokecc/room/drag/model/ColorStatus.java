/*
 * Pairs a fixed icon resource id with a selected flag that stays false until setSelected is
 * called.
 */
package com.bokecc.room.drag.model;

/**
 * 工具条目：resId 为图标，选中状态由 selected 给出
 */
public class ColorStatus {

    private int resId;
    private boolean selected;

    public ColorStatus(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
