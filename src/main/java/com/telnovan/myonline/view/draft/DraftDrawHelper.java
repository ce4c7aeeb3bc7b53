/*
 * Holds the three paints a draft view draws with, and the sizes and colour that configure them,
 * and turns stored strokes into paths for the view's current size. The pen mode picks which paint
 * getCurrentPaint hands out. Each setter keeps its field and its paint in step, so sizes and
 * colour should change only through the setters.
 */
package com.telnovan.myonline.view.draft;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.blankj.utilcode.util.SizeUtils;

/**
 * The paints of a draft page: the pen, the eraser (clears what lies under it) and the eraser's
 * tip; pen mode 1 draws, 2 erases. Strokes come in normalized to 1000 x 500.
 */
public class DraftDrawHelper {
    private final Paint mPenPaint = new Paint();
    private final Paint mEraserPaint = new Paint();
    private final Paint mPenTipPaint = new Paint();
    private int currentPenMode = 1;
    private int paintSize;
    private int eraserPaintSize;
    private int paintColor = Color.BLACK;

    public DraftDrawHelper(Context context) {
        // Pen and eraser share round joins and caps, so a stroke's ends and bends are rounded; the
        // tip paint is only an outline.
        for (Paint paint : new Paint[]{mPenPaint, mEraserPaint}) {
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        // CLEAR sets the pixels under an eraser stroke to transparent instead of painting a
        // colour.
        mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mPenTipPaint.setAntiAlias(true);
        mPenTipPaint.setStyle(Paint.Style.STROKE);
        mPenTipPaint.setColor(Color.GRAY);
        // The defaults go through the setters so that each field and its paint start out equal: a
        // 2 dp pen, a 20 dp eraser and black ink.
        setPaintSize(SizeUtils.dp2px(2));
        setEraserPaintSize(SizeUtils.dp2px(20));
        setPaintColor(paintColor);
    }

    public Paint getCurrentPaint() {
        // Any mode other than 2 gets the pen paint.
        return currentPenMode == 2 ? mEraserPaint : mPenPaint;
    }

    public int getCurrentPenMode() {
        return currentPenMode;
    }

    public Paint getmPenPaint() {
        return mPenPaint;
    }

    public Paint getmEraserPaint() {
        return mEraserPaint;
    }

    public Paint getmPenTipPaint() {
        return mPenTipPaint;
    }

    /**
     * The eraser's radius.
     */
    public float getEraserWidth() {
        // This is half the stroke width, so the default 20 dp eraser gives 10 dp in pixels.
        return eraserPaintSize / 2f;
    }

    public int getPaintSize() {
        return paintSize;
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
        mPenPaint.setStrokeWidth(paintSize);
    }

    public int getEraserPaintSize() {
        return eraserPaintSize;
    }

    public void setEraserPaintSize(int eraserPaintSize) {
        this.eraserPaintSize = eraserPaintSize;
        mEraserPaint.setStrokeWidth(eraserPaintSize);
    }

    public int getPaintColor() {
        return paintColor;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        mPenPaint.setColor(paintColor);
    }

    /**
     * A stroke's points scaled from 1000 x 500 to the view's size; null when it has no point.
     */
    public Path getPath(Float[][] points, int width, int height) {
        // An empty stroke gives null, so callers must check before drawing.
        if (points.length == 0) {
            return null;
        }
        Path path = new Path();
        // For example, on a 2000 x 1000 view the point (500, 250) becomes (500 * 2000 / 1000, 250
        // * 1000 / 500), which is (1000, 500).
        path.moveTo(points[0][0] * width / 1000, points[0][1] * height / 500);
        for (int i = 1; i < points.length; i++) {
            path.lineTo(points[i][0] * width / 1000, points[i][1] * height / 500);
        }
        return path;
    }
}
