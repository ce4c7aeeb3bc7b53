package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import replacement.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher's room started with the extras CourseUtils.enterLive puts, in room R10002 of the
 * replacement server's data (not live yet).
 */
@RunWith(RobolectricTestRunner.class)
public class SaasTeacherRoomActivityTest {
    private static final String ROOM = "R10002";

    private ActivityController<SaasTeacherRoomActivity> controller;

    @After
    public void leaveRoom() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void joinsWithTheAppsExtrasAndPreviewsBeforeTheClass() throws Exception {
        ReplacementServer.start();
        final String[] session = {null};
        CCAtlasClient.getInstance().login(ROOM, "T10002", 0, "李老师", "", new CCAtlasCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                session[0] = s;
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        await(() -> session[0] != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaasTeacherRoomActivity.class)
                .putExtra(CCRoomActivity.ScreenDirectionKey, CCRoomActivity.ORIENTATION_LANDSCAPE)
                .putExtra(CCRoomActivity.SeesionidKey, session[0])
                .putExtra(CCRoomActivity.UserAccountKey, "T10002")
                .putExtra(CCRoomActivity.AreaCodeKey, "CN-N");
        controller = Robolectric.buildActivity(SaasTeacherRoomActivity.class, intent).setup();
        final SaasTeacherRoomActivity room = controller.get();

        // onRoomJoined lays out the board; the class waits for the start button
        await(() -> room.findViewById(R.id.cc_activity_room_board_view).getVisibility() == View.VISIBLE);
        assertEquals(0, CCAtlasClient.getInstance().getRole());
        assertEquals(View.VISIBLE, room.findViewById(R.id.cc_start_live_btn).getVisibility());
        // a second later the granted camera's preview becomes the local stream's view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotNull(room.localStreamView.getTexture());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
