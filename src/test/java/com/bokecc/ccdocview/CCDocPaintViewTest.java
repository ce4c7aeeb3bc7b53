package com.bokecc.ccdocview;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.StandInTeacher;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.socket.listener.CCDocSocketListener;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import replacement.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doc page as the board drives it: a student's page and the teacher's side meet in the
 * stand-in classroom (room R10002 of the replacement server's data).
 */
@RunWith(RobolectricTestRunner.class)
public class CCDocPaintViewTest {
    private static final String ROOM = "R10002";

    private StandInTeacher teacher;
    private CCDocPaintView studentPage;
    private final List<String> teacherReceived = new ArrayList<>();

    @Before
    public void enterRoom() throws Exception {
        ReplacementServer.start();
        final CCAtlasClient student = CCAtlasClient.getInstance();
        final boolean[] joined = {false};
        student.login(ROOM, "S1", 1, "小明", "", new Callback<String>() {
            @Override
            public void onSuccess(String session) {
                student.join(session, "S1", "", false, new Callback<CCInteractBean>() {
                    @Override
                    public void onSuccess(CCInteractBean bean) {
                        joined[0] = true;
                    }
                });
            }
        });
        await(() -> joined[0]);
        StandInTeacher.enter(ROOM, "T1", "王老师", new Callback<StandInTeacher>() {
            @Override
            public void onSuccess(StandInTeacher t) {
                teacher = t;
                t.startClass(null);
            }
        });
        await(() -> teacher != null && student.isRoomLive());

        studentPage = new CCDocPaintView(RuntimeEnvironment.getApplication());
        studentPage.layout(0, 0, 800, 450);
        studentPage.setDocFrame(800, 450, 1);
        // as the board does: page events and strokes of the room reach the doc's page view
        student.socket().setDocSocketListener(new Forward(studentPage, null));
        teacher.client.socket().setDocSocketListener(new Forward(null, teacherReceived));
    }

    @After
    public void leaveRoom() {
        teacher.leave();
        CCAtlasClient.getInstance().leave(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void teachersStrokeAndPageTurnShowOnTheStudentsPage() throws Exception {
        teacher.openDoc("D0003", "Unit 5 Dialogues.pptx", 6, "", ROOM);
        await(() -> "D0003".equals(studentPage.getDocId()));
        assertEquals(6, studentPage.getTotalPage());

        String drawId = teacher.drawLine("D0003", 0, "#1E5AA8", 0.1, 0.1, 0.5, 0.4);
        await(() -> studentPage.getCurrentData().containsKey("D0003_0"));
        JSONArray strokes = studentPage.getCurrentData().get("D0003_0");
        assertEquals(drawId, strokes.getJSONObject(0).getString("drawid"));

        teacher.turnPage("D0003", "Unit 5 Dialogues.pptx", 6, "", ROOM, 2);
        await(() -> studentPage.getCurrentPage() == 2);
        assertEquals(2, studentPage.getDocInfo().getPosition());
    }

    @Test
    public void ownStrokeGoesToTheRoomAndUndoTakesItBack() throws Exception {
        teacher.openDoc("D0003", "Unit 5 Dialogues.pptx", 6, "", ROOM);
        await(() -> "D0003".equals(studentPage.getDocId()));
        studentPage.setNoInterceptor(true);
        studentPage.setCurrentPaintTool(1);
        studentPage.setColor("#E53935");

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 300, 200);
        touch(MotionEvent.ACTION_UP, 400, 250);
        assertEquals(1, studentPage.getCurrentData().get("D0003_0").length());
        await(() -> teacherReceived.size() == 1);

        studentPage.undo();
        assertEquals(0, studentPage.getCurrentData().get("D0003_0").length());
        await(() -> teacherReceived.size() == 2);
        Map<String, JSONArray> history = teacher.client.socket().getDrawHistory();
        assertEquals(0, history.get("D0003").length());
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        studentPage.onTouchEvent(event);
        event.recycle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Hands a room's page events and strokes to a page view, or records them. */
    private static final class Forward implements CCDocSocketListener {
        private final CCDocPaintView page;
        private final List<String> received;

        Forward(CCDocPaintView page, List<String> received) {
            this.page = page;
            this.received = received;
        }

        @Override
        public void PageChangeListener(String data) {
            if (page != null) {
                page.receivePageChangeEvent(data);
            }
        }

        @Override
        public void PPtAnimationListener(String data) {
        }

        @Override
        public void drawlistenerlistener(String data) {
            if (page != null) {
                page.receiveDrawEvent(data);
            } else {
                received.add(data);
            }
        }

        @Override
        public void onReconnect() {
        }
    }

    private abstract static class Callback<T> implements CCAtlasCallBack<T> {
        @Override
        public void onFailure(int code, String msg) {
            throw new AssertionError(code + " " + msg);
        }
    }
}
