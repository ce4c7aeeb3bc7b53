/*
 * Draws like ShapeItem, but after the parent sets up the paint it sets the alpha to half, so
 * strokes come out semi-transparent.
 */
package com.bokecc.room.drag.view.item;

import android.content.Context;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;

/**
 * 荧光笔笔迹：与普通笔迹相同的画法，半透明
 */
public class PenItem extends ShapeItem {

    public PenItem(Context context, CCCoursewareInfo itemInfo, int width, int height, ItemCallback callback) {
        super(context, itemInfo, width, height, callback);
    }

    @Override
    protected void initPaint() {
        super.initPaint();
        // Must come after super.initPaint, because its setColor call also sets the alpha from the
        // color.
        mPaint.setAlpha(0x80);
    }
}
