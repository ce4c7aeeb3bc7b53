/*
 * Paints a pill-shaped switch track with one label on each half. The label on the side that
 * matches the checked state is drawn in solid white and the other in translucent white. The
 * presenter creates one instance per switch and calls setChecked alongside the switch's own
 * setChecked, so that the next draw highlights the correct side.
 */
package com.bokecc.room.drag.view.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bokecc.common.utils.Tools;

public class ToggleTrackDrawable extends Drawable {
    private final Context mContext;
    private Paint trackPaint;
    private final Paint textPaint;
    private final String leftLabel;
    private final String rightLabel;
    private boolean checked = true;
    public ToggleTrackDrawable(Context context, int leftLabelResId, int rightLabelResId) {
        mContext = context;
        leftLabel = context.getString(leftLabelResId);
        textPaint = createTextPaint();
        rightLabel = context.getString(rightLabelResId);
        trackPaint = createTrackPaint();
    }

    public ToggleTrackDrawable(Context context, String left, String right) {
        mContext = context;
        leftLabel = left;
        textPaint = createTextPaint();
        rightLabel = right;
        trackPaint = createTrackPaint();
    }

    /**
     * Only the flag is stored. The new state appears at the next draw.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The colour set here is overwritten on every draw, which picks solid or translucent white per
     * label. The text is centred on the x coordinate passed to drawText.
     */
    private Paint createTextPaint() {
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(android.R.color.white));
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(Tools.dipToPixel(10));
        return paint;
    }

    private Paint createTrackPaint() {
        Paint paint = new Paint();
        paint.setColor(0xff2e3138);
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);
        return paint;
    }

    @Override
    public void draw(Canvas canvas) {
        float width = canvas.getClipBounds().width();
        float height = canvas.getClipBounds().height();

        // rounded track: two end circles joined by a rectangle
        float center = (float) height / 2;
        canvas.drawCircle(center, center, center, trackPaint);
        float left = width - center;
        canvas.drawCircle(left, center, center, trackPaint);
        canvas.drawRect(center, 0, left, height, trackPaint);

        Rect bounds = new Rect();
        textPaint.getTextBounds(rightLabel, 0, rightLabel.length(), bounds);
        int textBaseline = canvas.getClipBounds().height() / 2;
        int textOffset = bounds.height() / 2;
        textBaseline += textOffset;
        int areaWidth = canvas.getClipBounds().width() / 4;
        // Checked highlights the right label. Unchecked highlights the left label.
        if (checked) {
            textPaint.setColor(0x88ffffff);
            canvas.drawText(leftLabel, 0, leftLabel.length(), areaWidth, textBaseline, textPaint);
            textPaint.setColor(0xffffffff);
            canvas.drawText(rightLabel, 0, rightLabel.length(), areaWidth * 3, textBaseline, textPaint);
        } else {
            textPaint.setColor(0xffffffff);
            canvas.drawText(leftLabel, 0, leftLabel.length(), areaWidth, textBaseline, textPaint);
            textPaint.setColor(0x88ffffff);
            canvas.drawText(rightLabel, 0, rightLabel.length(), areaWidth * 3, textBaseline, textPaint);
        }
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
