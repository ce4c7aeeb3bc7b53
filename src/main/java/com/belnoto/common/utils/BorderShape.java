/*
 * A Shape that paints four filled bands along the edges of its bounds and leaves the middle
 * untouched.
 */
package com.belnoto.common.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * 只画边框的形状，RectF 的 left/top/right/bottom 是四条边的宽度
 */
public class BorderShape extends Shape {
    private final RectF border;

    public BorderShape(RectF border) {
        this.border = border;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float width = getWidth();
        float height = getHeight();
        // Each band spans the full other dimension: with width 100 and border.right 2, the right
        // band covers x 98 to 100. A zero entry draws an empty band.
        canvas.drawRect(0, 0, border.left, height, paint);
        canvas.drawRect(0, 0, width, border.top, paint);
        canvas.drawRect(width - border.right, 0, width, height, paint);
        canvas.drawRect(0, height - border.bottom, width, height, paint);
    }
}
