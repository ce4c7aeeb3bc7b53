/*
 * Adds a bottom gap under every row and draws a divider bar inside it. getItemOffsets reserves
 * spaceTop + dividerHeight + spaceBottom pixels below each child. onDraw paints a bar
 * dividerHeight tall, spaceTop below each child's bottom, across the list width minus padding and
 * the side margins.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分隔线：画在每个条目下方，左右可留边，线上下可留空（像素）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int marginLeft;
    private final int marginRight;
    private final int spaceTop;
    private final int spaceBottom;
    private final int dividerHeight;

    public DividerItemDecoration(Context context, int marginLeft, int marginRight, int color, int spaceTop, int spaceBottom, int dividerHeight) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.spaceTop = spaceTop;
        this.spaceBottom = spaceBottom;
        this.dividerHeight = dividerHeight;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, 4 + 1 + 4 reserves 9 px under each row.
        outRect.set(0, 0, 0, spaceTop + dividerHeight + spaceBottom);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        // Every visible child gets a line, including the last one.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // getBottom is the layout position and ignores any translation applied to the child.
            int top = child.getBottom() + spaceTop;
            canvas.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
