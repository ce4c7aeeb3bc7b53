package com.bokecc.room.drag.view.item;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapeItemTest {

    @Test
    public void itemFromASmallerCanvasIsScaledAroundItsCenter() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout board = new FrameLayout(activity);
        activity.setContentView(board);
        // A stroke drawn on a 500 px wide board, shown on a board twice as wide.
        JSONObject json = new JSONObject("{\"mode\":4,\"pathId\":\"p1\",\"canvasW\":500,\"width\":100,\"height\":40,"
                + "\"left\":200,\"top\":80,\"centerPoint\":{\"centerX\":250,\"centerY\":100},"
                + "\"path\":[[\"M\",200,80],[\"L\",300,120]]}");
        ShapeItem item = new ShapeItem(activity, new CCCoursewareInfo("add", json), 1000, 600, null);
        board.addView(item);
        int margin = item.handleOffsetX;
        assertEquals(200 + 2 * margin, item.getLayoutParams().width);
        assertEquals(80 + 2 * margin, item.getLayoutParams().height);
        assertEquals(500 - 100 - margin, item.getTranslationX(), 0.01f);
        assertEquals(200 - 40 - margin, item.getTranslationY(), 0.01f);
    }
}
