/*
 * Base for whiteboard item views. applyInfo turns a CCCoursewareInfo into view size, margins,
 * translation and rotation, converting source-canvas coordinates with scaleRatio. Subclasses
 * supply the content size through measureWidth and measureHeight, set up the paint in initPaint,
 * and call drawBase to get the selection frame. A selected item can be dragged: the new center is
 * written back into itemInfo in source units and reported through ItemCallback.onMove on release,
 * while a tap without movement goes to the click listener. Layout first runs on attach, and again
 * on resize or when new info is applied.
 */
package com.bokecc.room.drag.view.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;

/**
 * 白板上的一个条目。视图大小为内容大小加四周留给选中框和把手的边，
 * 按条目中心点平移到画布上的位置，并按 angle 旋转。
 * 条目坐标以来源画布（canvasW）为准，按 scaleRatio 换算到当前画布。
 */
public abstract class BaseItem extends View {

    protected CCCoursewareInfo itemInfo;
    protected ItemCallback callback;
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean selected;
    /** 当前画布宽（像素） */
    protected int scale;
    /** 当前画布宽 / 来源画布宽 */
    protected float scaleRatio = 1;
    /** 内容宽、高（像素） */
    protected float width;
    protected float height;
    /** 内容在视图内的起点，乘以 scaleX/scaleY 后为像素 */
    protected float leftMargin;
    protected float topMargin;
    /** 内容四周留出的边（像素） */
    protected final int handleOffsetX = Tools.dipToPixel(10);
    protected final int handleOffsetY = Tools.dipToPixel(10);

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemClickListener clickListener;
    /**
     * Raw screen coordinates of the last processed touch point; they are reset after each applied
     * move, so dx and dy are deltas per event.
     */
    private float downRawX, downRawY;
    /**
     * Becomes true once a drag passes the touch slop and stays true until the next DOWN, so later
     * small moves keep dragging.
     */
    private boolean moved;

    public BaseItem(Context context, CCCoursewareInfo itemInfo, int width, int height, ItemCallback callback) {
        super(context);
        this.itemInfo = itemInfo;
        this.callback = callback;
        this.scale = width;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(Tools.dipToPixel(1));
        strokePaint.setColor(Color.parseColor("#FF9502"));
    }

    /**
     * 内容宽（像素），返回 0 时按 width * scaleX 换算
     */
    protected abstract float measureWidth(CCCoursewareInfo itemInfo);

    /**
     * 内容高（像素），返回 0 时按 height * scaleY 换算
     */
    protected abstract float measureHeight(CCCoursewareInfo itemInfo);

    protected abstract void initPaint();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 子类字段此时已初始化
        applyInfo(itemInfo, false);
    }

    /**
     * 应用条目信息；onlyMove 为 true 时只更新位置和角度
     */
    public void applyInfo(CCCoursewareInfo info, boolean onlyMove) {
        itemInfo = info;
        // A source width of 0 or less falls back to a ratio of 1, which avoids dividing by zero.
        scaleRatio = info.getCanvasW() > 0 ? scale / info.getCanvasW() : 1;
        if (!onlyMove) {
            initPaint();
            float measuredWidth = measureWidth(info);
            float measuredHeight = measureHeight(info);
            // A positive measured size is used as is; otherwise the size is source width × scaleX
            // × scaleRatio, for example 100 × 2 × 0.5 = 100 px.
            width = measuredWidth > 0 ? measuredWidth : info.getWidth() * info.getScaleX() * scaleRatio;
            height = measuredHeight > 0 ? measuredHeight : info.getHeight() * info.getScaleY() * scaleRatio;
            // Stored divided by scaleX so that multiplying back by scaleX gives handleOffsetX
            // pixels, for example 30 px with scaleX 2 gives 15; a scale of 0 or less uses 1.
            leftMargin = handleOffsetX / (info.getScaleX() > 0 ? info.getScaleX() : 1);
            topMargin = handleOffsetY / (info.getScaleY() > 0 ? info.getScaleY() : 1);
            // The view is the content plus handleOffset on every side, so the frame and handles
            // fit inside its bounds.
            setLayoutParams(new FrameLayout.LayoutParams((int) width + handleOffsetX * 2, (int) height + handleOffsetY * 2));
        }
        // Places the view's top-left so the content center lands on centerX × scaleRatio. For
        // example, centerX 400, ratio 0.5, width 100 and offset 30 give 200 − 50 − 30 = 120.
        setTranslationX(info.getCenterX() * scaleRatio - width / 2 - handleOffsetX);
        setTranslationY(info.getCenterY() * scaleRatio - height / 2 - handleOffsetY);
        // Rotation pivots on the view center by default, which is also the content center because
        // the border is equal on all sides.
        setRotation(info.getAngle());
        invalidate();
    }

    /**
     * 画布大小变化后重新计算
     */
    public void resize(int canvasWidth, int canvasHeight) {
        // Only the width feeds the ratio; a full reapply then recomputes size, stroke and position
        // for the new canvas.
        scale = canvasWidth;
        applyInfo(itemInfo, false);
    }

    /**
     * 选中时画出内容的外框
     */
    protected void drawBase(Canvas canvas) {
        if (selected) {
            // Drawn inside the border in view coordinates, exactly around the content.
            canvas.drawRect(handleOffsetX, handleOffsetY, handleOffsetX + width, handleOffsetY + height, strokePaint);
        }
    }

    public void setDrawStroke(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    public boolean isItemSelected() {
        return selected;
    }

    public CCCoursewareInfo getCoursewareInfo() {
        return itemInfo;
    }

    /**
     * This takes an OnItemClickListener and is separate from View's own click listener;
     * onTouchEvent handles taps itself and sends them only here.
     */
    public void setOnClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 点击回调点击监听；选中后拖动可移动条目，松手时回调 onMove
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Dragging only happens on a selected item; once moved is true, each later MOVE
                // applies without checking the slop again.
                if (selected && (moved || Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                    moved = true;
                    // Dividing the screen delta by scaleRatio converts pixels back to
                    // source-canvas units, for example 20 px at ratio 0.5 adds 40.
                    itemInfo.setCenterX(itemInfo.getCenterX() + dx / scaleRatio);
                    itemInfo.setCenterY(itemInfo.getCenterY() + dy / scaleRatio);
                    // Resetting the reference point means the next MOVE adds only the movement
                    // since this event.
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    // onlyMove skips measuring and paint setup, so only translation and rotation
                    // change during a drag.
                    applyInfo(itemInfo, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // callback is used here without a null check, so an item that can be dragged
                    // needs a non-null callback.
                    callback.onMove(itemInfo);
                } else if (clickListener != null) {
                    clickListener.onItemClick();
                }
                break;
        }
        // Consuming every event keeps MOVE and UP arriving at this view after DOWN.
        return true;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
