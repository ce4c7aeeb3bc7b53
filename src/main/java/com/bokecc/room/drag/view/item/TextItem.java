/*
 * A courseware item that draws multiline text from itemInfo. initPaint sets the color and a text
 * size scaled from a 600-unit design width, or 20dp when no size is given. measureWidth then
 * shrinks the font one unit at a time, for at most 20 steps, until the widest line fits the scaled
 * box width. measureHeight enlarges the box height when the text is taller. Both methods write
 * their results back into the held itemInfo.
 */
package com.bokecc.room.drag.view.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.api.util.TextDrawUtils;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;

public class TextItem extends BaseItem {
    private final float defaultTextSize = Tools.dipToPixel(20);
    private final float designWidth = 600;

    public TextItem(Context mContext, CCCoursewareInfo itemInfo, int scale, int scaleHeight, ItemCallback callback) {
        super(mContext, itemInfo, scale, scaleHeight, callback);
    }

    @Override
    protected float measureWidth(CCCoursewareInfo itemInfo) {
        final float maxWidth = scale / itemInfo.getCanvasW() * (itemInfo.getWidth() + itemInfo.getStrokeWidth());
        final float fontSizeR = 20; // 最多
        // After 20 reductions the loop stops even if the text is still too wide, and the box width
        // stays maxWidth.
        for (int i = 0; i < fontSizeR; i++) {
            float[] ratio = TextDrawUtils.measureMultiline(itemInfo.getTextContent(), mPaint);
            float currentWidth = (float) Math.ceil(ratio[0]);
            if (currentWidth <= maxWidth) {
                break;
            } else {
                final float fontR = mPaint.getTextSize();
                mPaint.setTextSize(fontR - 1);
            }
        }
        this.itemInfo.setWidth(maxWidth);
        return maxWidth;
    }

    @Override
    protected float measureHeight(CCCoursewareInfo itemInfo) {
        float maxHeight = scale / itemInfo.getCanvasW() * (itemInfo.getHeight() + itemInfo.getStrokeWidth());
        float[] ratio = TextDrawUtils.measureMultiline(itemInfo.getTextContent(), mPaint);
        float currentHeight = (float) Math.ceil(ratio[1]);
        // Height only grows to fit the text and is never reduced below the scaled box height.
        if (currentHeight > maxHeight) {
            maxHeight = currentHeight;
        }
        this.itemInfo.setHeight(maxHeight);
        return maxHeight;
    }

    @Override
    protected void initPaint() {
        mPaint.setStyle(Paint.Style.FILL);
        final float textSize = itemInfo.getTextSize();
        if (textSize > 0) {
            // The size scales with view width; textSize 30 at scale 1200 gives 30 * 1200 / 600 =
            // 60.
            float fontR = textSize * scale / designWidth;
            mPaint.setTextSize(fontR);
        } else {
            mPaint.setTextSize(defaultTextSize);
        }

        String fill = itemInfo.getFill();
        if (fill != null && fill.length() > 0) {
            // A malformed fill string makes parseColor throw IllegalArgumentException.
            mPaint.setColor(Color.parseColor(fill));
        } else {
            mPaint.setColor(Color.parseColor("#000000"));
        }
    }

    public void updateTextContent(CCCoursewareInfo itemInfo) {
        // Only the text is copied into the held info; the layout is then recomputed from the
        // passed info and a redraw is requested.
        this.itemInfo.setTextContent(itemInfo.getTextContent());
        applyInfo(itemInfo, false);
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            drawBase(canvas);
            String text = itemInfo.getTextContent();
            if (text != null && text.length() > 0) {
                final float fontSize = mPaint.getTextSize();
                // drawMultiline takes a baseline, so adding fontSize puts the first line's glyphs
                // just below topMargin instead of above it.
                TextDrawUtils.drawMultiline(canvas, leftMargin, topMargin + fontSize, text, mPaint);
            }
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
