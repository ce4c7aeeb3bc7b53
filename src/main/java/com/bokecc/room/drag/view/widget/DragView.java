/*
 * Extends DragLayout with the size of the zone it lives in, a minimum size and a default small
 * size. setZoneMaxSize also writes DragLayout's right inset and bottom bound, so dragging stays
 * within the zone. setInBounds records the restore rectangle and lays the view out to it.
 * changeToSmall shrinks the view in place and reports the new size through DragLayout's
 * completeListener.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 画板区域内可拖动、缩放、最大化/还原的视图（文档、插播、屏幕共享、视频）。
 * 拖动与动画沿用 DragLayout，这里加上所在区域的大小、最小尺寸和默认尺寸。
 */
public class DragView extends DragLayout {

    private int zoneMinWidth;
    private int zoneMinHeight;
    private int zoneMaxWidth;
    private int zoneMaxHeight;
    private int defaultWidth;
    private int defaultHeight;

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 所在区域的大小；拖动不出这个区域（DragLayout 的右边界为 screenWidth - 2 * insetRight）
     */
    public void setZoneMaxSize(int width, int height) {
        zoneMaxWidth = width;
        zoneMaxHeight = height;
        // Centers the zone horizontally: a 1920 px screen with a 1600 px zone gives insetRight
        // 160, so the right edge is 1920 − 320 = 1600.
        insetRight = (screenWidth - width) / 2;
        // The bottom drag limit is the zone height.
        bottomBound = height;
    }

    /**
     * Stored only for callers to read back through the getters.
     */
    public void setZoneMinSize(int width, int height) {
        zoneMinWidth = width;
        zoneMinHeight = height;
    }

    public int getZoneMaxWidth() {
        return zoneMaxWidth;
    }

    public int getZoneMaxHeight() {
        return zoneMaxHeight;
    }

    public int getZoneMinWidth() {
        return zoneMinWidth;
    }

    public int getZoneMinHeight() {
        return zoneMinHeight;
    }

    /**
     * 缩小时使用的尺寸
     */
    public void setDefaultSize(int width, int height) {
        defaultWidth = width;
        defaultHeight = height;
    }

    /**
     * 设置并记住还原位置，立即按它布局
     */
    public void setInBounds(int left, int top, int width, int height) {
        setInLeft(left);
        setInTop(top);
        setInWidth(width);
        setInHeight(height);
        setBounds(left, top, width, height);
    }

    /**
     * 在原位置缩小到默认尺寸（未设置时为当前的一半），并通知监听
     */
    public void changeToSmall() {
        // For example, a current size of 800 × 450 with no default set gives 400 × 225.
        int width = defaultWidth > 0 ? defaultWidth : getWidth() / 2;
        int height = defaultHeight > 0 ? defaultHeight : getHeight() / 2;
        setBounds(getLeft(), getTop(), width, height);
        // The listener is only called when set, and it receives the same width and height just
        // applied.
        if (completeListener != null) {
            completeListener.onDragScale(MODE_TWO, false, width, height);
        }
    }
}
