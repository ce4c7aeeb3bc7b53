package com.bokecc.room.drag.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DragViewTest {

    @Test
    public void maximizeAndRestoreReportModesOneAndTwoAndReturnToTheInBounds() {
        FrameLayout zone = new FrameLayout(RuntimeEnvironment.getApplication());
        DragView view = new DragView(RuntimeEnvironment.getApplication());
        zone.addView(view);
        final List<String> reports = new ArrayList<>();
        view.setDragScaleListener(new DragLayout.DragScaleListener() {
            @Override
            public void onDragScale(int dragMode, boolean isClick, int newWidth, int newHeight) {
                reports.add(dragMode + ":" + newWidth + "x" + newHeight);
            }

            @Override
            public void bringToFront() {
            }
        });
        view.setInBounds(10, 20, 100, 50);
        zone.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        zone.layout(0, 0, 500, 400);
        view.setMaximize(true);
        assertTrue(view.isFullScreen());
        view.setRestore(true);
        assertFalse(view.isFullScreen());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(100, params.width);
        assertEquals(2, reports.size());
        assertEquals("1:500x400", reports.get(0));
        assertEquals("2:100x50", reports.get(1));
    }

    @Test
    public void aPressNearACornerResizesInsteadOfMoving() {
        DragView view = new DragView(RuntimeEnvironment.getApplication());
        view.setDraggable(true);
        view.layout(0, 0, 100, 50);
        final boolean[] moved = {true};
        view.setDragScaleListener(new DragLayout.DragScaleListener() {
            @Override
            public void onDragScale(int dragMode, boolean isClick, int newWidth, int newHeight) {
                moved[0] = isClick;
            }

            @Override
            public void bringToFront() {
            }
        });
        view.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 95, 45, 0));
        view.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 95, 45, 0));
        assertFalse(moved[0]);
    }
}
