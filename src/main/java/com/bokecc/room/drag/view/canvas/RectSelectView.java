/*
 * Lets the user drag out a rectangle, drawing it with a translucent fill while the finger moves.
 * On release the raw corners are ordered so that left ≤ right and top ≤ bottom, and the result is
 * passed to SelectionListener. The fill is hidden once the selection is finished.
 */
package com.bokecc.room.drag.view.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user drag out a rectangular selection
 */
class RectSelectView extends View {
    /**
     * start/end are the raw drag corners used for drawing; left/top/right/bottom are the ordered
     * copy that is reported.
     */
    private int startX, startY, left, top, right, bottom, endX, endY;
    private Paint paint;
    private final String selectionColor = "#3F00FF00";
    private boolean finished;
    private SelectionListener selectionListener;

    public RectSelectView(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(Color.parseColor(selectionColor));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!finished) {
            canvas.drawRect(startX, startY, endX, endY, paint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The action is not masked, so pointer down/up events of a second finger match no case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                finished = false;
                left = x;
                top = y;
                startX = x;
                startY = y;
                break;
            case MotionEvent.ACTION_UP:
                right = x;
                bottom = y;
                endX = x;
                endY = y;
                // The corners are ordered; for example, a drag from (50,80) to (10,20) reports
                // (10,20,50,80).
                if (left > right) {
                    int temp = right;
                    right = left;
                    left = temp;
                }
                if (top > bottom) {
                    int temp = bottom;
                    bottom = top;
                    top = temp;
                }
                // Marking the drag finished hides the rectangle on the following redraw.
                finished = true;
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(left, top, right, bottom);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                endX = x;
                endY = y;
                invalidate();
                break;
        }
        // Always consuming the event keeps moves and the release coming to this view.
        return true;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface SelectionListener {
        void onSelectionChanged(int left, int top, int right, int bottom);
    }
}
