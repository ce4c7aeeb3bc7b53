/*
 * Holds a dom box as four fractions of the board's width and height, so left 0.25 on a 1200 px
 * board is 300 px; nothing checks the range.
 */
package com.bokecc.room.drag.model;

/**
 * dom 位置，各值为占画板宽高的比例
 */
public class CCDomPosition {

    private double left;
    private double top;
    private double width;
    private double height;

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getTop() {
        return top;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
