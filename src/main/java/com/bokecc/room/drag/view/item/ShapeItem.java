/*
 * Draws a stroke item from the JSON form of its info. The paint color comes from the "stroke"
 * field, the width from the stroke width, and the shape from the "path" array of command nodes
 * mapped from source-canvas coordinates into the view. Both measure methods return 0, so BaseItem
 * sizes the content from the info's width, height and scale. Without a path array the item
 * outlines its content rectangle instead.
 */
package com.bokecc.room.drag.view.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 笔迹或图形：按 path（M/Q/L 命令，来源画布坐标）描线，没有 path 时描出外框
 */
public class ShapeItem extends BaseItem {

    private final Path path = new Path();

    public ShapeItem(Context context, CCCoursewareInfo itemInfo, int width, int height, ItemCallback callback) {
        super(context, itemInfo, width, height, callback);
    }

    @Override
    protected float measureWidth(CCCoursewareInfo itemInfo) {
        // 0 selects BaseItem's fallback of width × scaleX × scaleRatio.
        return 0;
    }

    @Override
    protected float measureHeight(CCCoursewareInfo itemInfo) {
        return 0;
    }

    @Override
    protected void initPaint() {
        JSONObject json = itemInfo.toJson();
        String stroke = json.optString("stroke", "#000000");
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // An empty stroke string falls back to black, the same as a missing field.
        mPaint.setColor(Color.parseColor(stroke.isEmpty() ? "#000000" : stroke));
        // The stroke width follows the canvas ratio but never drops below 1 px.
        mPaint.setStrokeWidth(Math.max(1, itemInfo.getStrokeWidth() * scaleRatio));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBase(canvas);
        JSONObject json = itemInfo.toJson();
        // toJson is called again on every draw, so changes to the info show on the next
        // invalidate.
        JSONArray nodes = json.optJSONArray("path");
        if (nodes == null) {
            // With no path, the stroked paint outlines the content area inside the border.
            canvas.drawRect(handleOffsetX, handleOffsetY, handleOffsetX + width, handleOffsetY + height, mPaint);
            return;
        }
        // 来源画布坐标换算到视图内：减去左上角，乘以缩放，再加上四周的边
        float left = (float) json.optDouble("left", 0);
        float top = (float) json.optDouble("top", 0);
        float sx = itemInfo.getScaleX() * scaleRatio;
        float sy = itemInfo.getScaleY() * scaleRatio;
        // Reset so each frame rebuilds the path from scratch instead of appending to the last one.
        path.reset();
        for (int i = 0; i < nodes.length(); i++) {
            JSONArray node = nodes.optJSONArray(i);
            if (node == null) {
                continue;
            }
            // Each node is [command, x, y, ...]. For example, x 150 with left 100, scaleX 1, ratio
            // 0.5 and offset 30 gives 30 + 50 × 0.5 = 55.
            float x = handleOffsetX + ((float) node.optDouble(1) - left) * sx;
            float y = handleOffsetY + ((float) node.optDouble(2) - top) * sy;
            // Only M, L and Q are drawn; nodes with any other command are skipped.
            String command = node.optString(0);
            if ("M".equals(command)) {
                path.moveTo(x, y);
            } else if ("L".equals(command)) {
                path.lineTo(x, y);
            } else if ("Q".equals(command)) {
                // A Q node carries its control point in slots 1 and 2 and its end point in slots 3
                // and 4.
                path.quadTo(x, y, handleOffsetX + ((float) node.optDouble(3) - left) * sx,
                        handleOffsetY + ((float) node.optDouble(4) - top) * sy);
            }
        }
        canvas.drawPath(path, mPaint);
    }
}
