/*
 * Checks the room's time helpers, the click guard that dims a view while a countdown runs, and
 * deleting an emoji token before the cursor.
 */
package com.bokecc.room.drag.api.util;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ApiUtilTest {

    @Test
    public void rollCallAndPracticeTimesAreReadAndShown() {
        assertEquals(30, ToastUtil.parseSeconds("30秒"));
        assertEquals(180, ToastUtil.parseSeconds("3分钟"));
        // Minutes and seconds are added: 1 × 60 + 30 = 90.
        assertEquals(90, ToastUtil.parseSeconds("1分30秒"));
        // 3725 s is 1 h, 2 min and 5 s.
        assertEquals("01:02:05", ToastUtil.formatTime(3725));
        // 200 / 3 is 66.67, which rounds to 67.
        assertEquals("67%", ToastUtil.formatRate(200 / 3.0));
    }

    @Test
    public void clickGuardLooksDisabledUntilItFinishes() {
        View view = new View(RuntimeEnvironment.getApplication());
        final int[] finished = {0};
        ViewCountDownTimer.Callback callback = new ViewCountDownTimer.Callback() {
            @Override
            public void onFinish() {
                finished[0]++;
            }
        };
        new ViewCountDownTimer(3000, 1000, view, callback).startTimer();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After 2 of the 3 seconds, the view is still half transparent.
        assertEquals(0.5f, view.getAlpha(), 0f);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, finished[0]);
        // When the countdown ends, the callback runs once and the view is opaque again.
        assertEquals(1f, view.getAlpha(), 0f);

        ViewCountDownTimer cancelled = new ViewCountDownTimer(3000, 1000, view, callback);
        cancelled.startTimer();
        // Cancelling right after the start keeps the count at one, even after 4 seconds.
        cancelled.cancel();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, finished[0]);
    }

    @Test
    public void deleteRemovesAWholeFaceBeforeTheCursor() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setText("ok[em_2]");
        edit.setSelection(edit.length());
        // The first delete takes the whole [em_2] token before the cursor; the second takes only
        // one letter.
        assertEquals("ok", EmojiParser.deleteFace(edit).toString());
        assertEquals("o", EmojiParser.deleteFace(edit).toString());
    }
}
