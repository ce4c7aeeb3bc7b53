package com.bokecc.room.drag.model;

/**
 * 文档滚动位置，按比例
 */
public class DocScrollData {

    private double scrollX;
    private double scrollY;

    public double getScrollX() {
        return scrollX;
    }

    public void setScrollX(double scrollX) {
        this.scrollX = scrollX;
    }

    public double getScrollY() {
        return scrollY;
    }

    public void setScrollY(double scrollY) {
        this.scrollY = scrollY;
    }
}
