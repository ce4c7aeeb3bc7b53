/*
 * A courseware item that draws a bitmap loaded asynchronously with Glide and, when the item is
 * selected, editable and unrotated, a bottom-right handle that resizes it by dragging. A down
 * event on the handle saves the raw pointer position, the current size and the item center. Each
 * move computes a new size, clamps it to minSize, writes matching scale factors and a shifted
 * center into itemInfo and applies them. Up or cancel ends the gesture and reports it once through
 * callback.onScale. Events that are not part of a resize go to the base class.
 */
package com.bokecc.room.drag.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageItem extends BaseItem {

    private Bitmap image;

    private float downRawX, downRawY;
    private float startWidth, startHeight;
    private float centerX, centerY;

    /**
     * Lower bound for the new width and for the new height during a resize, in pixels.
     */
    private final int minSize = Tools.dipToPixel(100);
    /**
     * Side of the square touch area; it is larger than the 23dp icon drawn by onDraw, so the
     * handle is easier to hit than it looks.
     */
    private final int handleTouchSize = Tools.dipToPixel(32);
    private final int handleSize = Tools.dipToPixel(23);

    private final Bitmap scaleHandleBitmap = Tools.getBitmapFormId(R.mipmap.cc_btn_courseware_scale);
    /**
     * True from a down event on the handle until up or cancel; while it is true, moves resize the
     * item instead of going to the base class.
     */
    private boolean scaling = false;

    public ImageItem(Context context, CCCoursewareInfo itemInfo, int width, int height, ItemCallback callback) {
        super(context, itemInfo, width, height, callback);
        loadImage(context);
    }

    @Override
    protected float measureWidth(CCCoursewareInfo itemInfo) {
        return 0;
    }

    @Override
    protected float measureHeight(CCCoursewareInfo itemInfo) {
        return 0;
    }

    @Override
    protected void initPaint() {
        mPaint.setStyle(Paint.Style.FILL);
    }

    private void loadImage(Context context) {
        if (itemInfo != null && itemInfo.getSrc() != null) {
            try {
                // When the bitmap is ready it is stored and postInvalidate schedules a redraw from
                // whatever thread delivers it; until then image is null and onDraw draws only the
                // base.
                Glide.with(context).asBitmap().load(itemInfo.getSrc()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            image = resource;
                            ImageItem.this.postInvalidate();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 触点是否落在右下角的缩放把手区域内
    private boolean isOnScaleHandle(float x, float y) {
        // Gives no hit when the angle is positive, the callback reports the item as not editable,
        // or the item is not selected.
        if (itemInfo.getAngle() > 0 || !callback.isEditable() || !selected) {
            return false;
        }
        // The offset terms add up to +handleOffsetX, so hRight = leftMargin*scaleX + width +
        // handleOffsetX; with leftMargin 10, scaleX 2, width 200 and offset 5 that is 225, and
        // with a 32-pixel touch size x must lie between 193 and 225.
        float hRight = (float) (leftMargin * itemInfo.getScaleX()) - handleOffsetX + width + handleOffsetX * 2;
        float hBottom = (float) (topMargin * itemInfo.getScaleY()) - handleOffsetY + height + handleOffsetY * 2;
        return x > hRight - handleTouchSize && x < hRight && y > hBottom - handleTouchSize && y < hBottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isOnScaleHandle(event.getX(), event.getY())) {
                    // Screen-relative raw coordinates keep the deltas steady while applyInfo
                    // changes the item's geometry during the drag.
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startWidth = width;
                    startHeight = height;
                    centerX = itemInfo.getCenterX();
                    centerY = itemInfo.getCenterY();
                    scaling = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    final float currentRawX = event.getRawX();
                    final float currentRawY = event.getRawY();
                    final float deltaX = currentRawX - downRawX;
                    final float deltaY = currentRawY - downRawY;
                    // The size follows the finger from the saved start size; with startWidth 300
                    // and deltaX -250 the result is 50, which the clamp below raises to minSize.
                    float newWidth = startWidth + deltaX;
                    float newHeight = startHeight + deltaY;
                    if (newWidth < minSize) {
                        newWidth = minSize;
                    }
                    if (newHeight < minSize) {
                        newHeight = minSize;
                    }
                    // Scale is the new on-screen size divided by the design size times scaleRatio;
                    // with a design width of 400, scaleRatio 0.5 and newWidth 300, scaleX is 300 /
                    // 200 = 1.5.
                    final float scaleX = newWidth / (itemInfo.getWidth() * scaleRatio);
                    final float scaleY = newHeight / (itemInfo.getHeight() * scaleRatio);
                    itemInfo.setScaleX(scaleX);
                    itemInfo.setScaleY(scaleY);
                    // The center moves by half the size change, converted back to design units, so
                    // the top-left corner stays fixed while the bottom-right edge follows the
                    // finger; for 100 extra pixels at scaleRatio 0.5 the center moves 100 units.
                    itemInfo.setCenterX(centerX + (newWidth - startWidth) / (2 * scaleRatio));
                    itemInfo.setCenterY(centerY + (newHeight - startHeight) / (2 * scaleRatio));
                    // The geometry is applied on every move, but the callback is told only once,
                    // when the gesture ends.
                    applyInfo(itemInfo, false);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scaling) {
                    scaling = false;
                    callback.onScale(itemInfo);
                    return true;
                }
                break;
        }
        // Events outside a resize, such as presses away from the handle, are left to BaseItem.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An exception while drawing is printed and not rethrown.
        try {
            drawBase(canvas);
            if (image != null) {
                // The target rectangle starts at the scaled margins and has the current width and
                // height; a null source rectangle stretches the whole bitmap into it.
                final int left = (int) (leftMargin * itemInfo.getScaleX());
                final int top = (int) (topMargin * itemInfo.getScaleY());
                final int right = (int) (left + width);
                final int bottom = (int) (top + height);
                Rect rectF = new Rect(left, top, right, bottom);
                mPaint.setColor(Color.WHITE);
                canvas.drawBitmap(image, null, rectF, mPaint);

                // 未旋转、已选中且可编辑
                if (itemInfo.getAngle() == 0 && selected && callback.isEditable()) {
                    // 缩放把手
                    final Rect releaseRect = new Rect(right - handleSize, bottom - handleSize, right, bottom);
                    // The handle icon sits inside the image's bottom-right corner.
                    canvas.drawBitmap(scaleHandleBitmap, null, releaseRect, mPaint);
                }
            }
            // The base class draws after the image and handle, so its output lies on top of them.
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
