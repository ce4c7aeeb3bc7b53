package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.StandInTeacher;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import replacement.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's room as the app starts it (CourseUtils.enterLive's extras), in room R10001 of the
 * replacement server's data, whose lesson the stand-in teacher starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SaasStudentRoomActivityTest {
    private static final String ROOM = "R10001";

    private ActivityController<SaasStudentRoomActivity> controller;

    @After
    public void leaveRoom() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (StandInTeacher.of(ROOM) != null) {
            StandInTeacher.of(ROOM).leave();
        }
        shadowOf(Looper.getMainLooper()).idle();
        CCRoomActivity.sClassDirection = CCRoomActivity.ORIENTATION_LANDSCAPE;
    }

    @Test
    public void joinsWithTheAppsExtrasAndFollowsTheTeachersLesson() throws Exception {
        ReplacementServer.start();
        final String[] session = {null};
        CCAtlasClient.getInstance().login(ROOM, "S1", 1, "小明", "", new CCAtlasCallBack<String>() {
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

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaasStudentRoomActivity.class)
                .putExtra(CCRoomActivity.ScreenDirectionKey, CCRoomActivity.ORIENTATION_PORTRAIT)
                .putExtra(CCRoomActivity.SeesionidKey, session[0])
                .putExtra(CCRoomActivity.UserAccountKey, "S1")
                .putExtra(CCRoomActivity.AreaCodeKey, "CN-N");
        controller = Robolectric.buildActivity(SaasStudentRoomActivity.class, intent).setup();
        final SaasStudentRoomActivity room = controller.get();
        assertEquals(CCRoomActivity.ORIENTATION_PORTRAIT, CCRoomActivity.sClassDirection);

        // joined and shown: the board is laid out; the teacher's class starts and its video comes
        await(() -> StandInTeacher.of(ROOM) != null && CCAtlasClient.getInstance().isRoomLive()
                && room.topView.getAllSubscribeRemoteStream().size() == 1);
        assertEquals(View.VISIBLE, room.findViewById(R.id.cc_activity_room_board_view).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.student_room_status_tip).getVisibility());
        assertEquals(1, room.role);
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
