/*
 * Fixed snapshot of one drag or resize request: all four values are set in the constructor and
 * only readable afterwards, so a newer request needs a new instance.
 */
package com.bokecc.room.drag.model;

/**
 * 文档首页绘制完成前暂存的最近一次拖动/缩放请求
 */
public class CCDragData {

    private int type;
    private boolean onlyMove;
    private int width;
    private int height;

    public CCDragData(int type, boolean onlyMove, int width, int height) {
        this.type = type;
        this.onlyMove = onlyMove;
        this.width = width;
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public boolean isOnlyMove() {
        return onlyMove;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
