/*
 * Holds a document's X and Y scroll ratios, exposed through getters only.
 */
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

    public double getScrollY() {
        return scrollY;
    }
}
