/*
 * Drives a student's doc page view from a room's socket events. A student client and a
 * StandInTeacher join the same room, and the teacher opens a six-page doc, draws on it and turns
 * the page, which the view must follow. The view then draws a stroke and undoes it, and the
 * teacher's socket must receive both. Forward listeners connect each socket either to the view or
 * to a list, and the room is left after each test.
 */
package com.bokecc.ccdocview;

import android.os.Looper;
import android.view.MotionEvent;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.StandInTeacher;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.socket.listener.CCDocSocketListener;
import com.telnovan.myonline.AppTestSupport;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doc page as the board drives it: a student's page and the teacher's side meet in the
 * stand-in classroom (room R10002 of the replacement server's data).
 */
public class CCDocPaintViewTest extends AppTestSupport {
    private static final String ROOM = "R10002";

    private StandInTeacher teacher;
    private CCDocPaintView studentPage;
    private final List<String> teacherReceived = new ArrayList<>();

    @Before
    public void enterRoom() throws Exception {
        // The student joins as user S1 with role 1 before the teacher enters; the room counts as
        // ready only once the teacher callback has fired and the student's client reports the room
        // live.
        CCAtlasClient student = join(CCAtlasClient.getInstance(), ROOM, "S1", 1, "小明");
        StandInTeacher.enter(ROOM, "T1", "王老师", new CCAtlasCallBack<StandInTeacher>() {
            @Override
            public void onSuccess(StandInTeacher t) {
                teacher = t;
                t.startClass(null);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Throwing here fails the setup directly if the teacher cannot enter.
                throw new AssertionError(code + " " + msg);
            }
        });
        await(() -> teacher != null && student.isRoomLive());

        // The view is laid out at 800 x 450 with a matching doc frame, so the touch points used
        // later, up to 400 x 250, fall inside the page.
        studentPage = new CCDocPaintView(RuntimeEnvironment.getApplication());
        studentPage.layout(0, 0, 800, 450);
        studentPage.setDocFrame(800, 450, 1);
        // as the board does: page events and strokes of the room reach the doc's page view
        student.socket().setDocSocketListener(new Forward(studentPage, null));
        // The teacher's Forward has no page, so strokes reaching the teacher are recorded in
        // teacherReceived for counting.
        teacher.client.socket().setDocSocketListener(new Forward(null, teacherReceived));
    }

    @After
    public void leaveRoom() {
        teacher.leave();
        CCAtlasClient.getInstance().leave(null);
        // Idling the main looper runs the callbacks that leaving queued before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void teachersStrokeAndPageTurnShowAndOwnStrokeGoesToTheRoomUntilUndone() throws Exception {
        teacher.openDoc("D0003", "Unit 5 Dialogues.pptx", 6, "", ROOM);
        // Stroke data is keyed by doc id and page, so the teacher's line on page 0 is stored under
        // D0003_0.
        await(() -> "D0003".equals(studentPage.getDocId()));
        assertEquals(6, studentPage.getTotalPage());

        String drawId = teacher.drawLine("D0003", 0, "#1E5AA8", 0.1, 0.1, 0.5, 0.4);
        await(() -> studentPage.getCurrentData().containsKey("D0003_0"));
        JSONArray strokes = studentPage.getCurrentData().get("D0003_0");
        assertEquals(drawId, strokes.getJSONObject(0).getString("drawid"));
        // a doc closed and opened again gets back the marks it held
        CCDocPaintView reopened = new CCDocPaintView(RuntimeEnvironment.getApplication());
        // A fresh view gets the doc id first, as when a doc is opened, and then loads the first
        // view's map as its history.
        reopened.setDocId("D0003");
        reopened.loadHistoryDrawData(studentPage.getCurrentData());
        assertEquals(drawId, reopened.getCurrentData().get("D0003_0").getJSONObject(0).getString("drawid"));

        teacher.turnPage("D0003", "Unit 5 Dialogues.pptx", 6, "", ROOM, 2);
        await(() -> studentPage.getCurrentPage() == 2);
        assertEquals(2, studentPage.getDocInfo().getPosition());

        // the student draws on page 2; undo takes the stroke back, in the room too
        studentPage.setNoInterceptor(true);
        studentPage.setCurrentPaintTool(1);
        studentPage.setColor("#E53935");
        // Counting from the current size keeps earlier traffic out of the checks: one more message
        // is expected for the stroke and a second for the undo.
        int heard = teacherReceived.size();
        studentPage.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        studentPage.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 300, 200));
        studentPage.onTouchEvent(touch(MotionEvent.ACTION_UP, 400, 250));
        // The stroke is stored locally at once under page 2's key, while its arrival in the room
        // is awaited separately.
        assertEquals(1, studentPage.getCurrentData().get("D0003_2").length());
        await(() -> teacherReceived.size() == heard + 1);

        studentPage.undo();
        assertEquals(0, studentPage.getCurrentData().get("D0003_2").length());
        await(() -> teacherReceived.size() == heard + 2);
        // After the undo, the room's history for D0003 keeps only the teacher's line.
        assertEquals(1, teacher.client.socket().getDrawHistory().get("D0003").length());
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
            // Strokes go to the view when there is one and are recorded otherwise; page changes
            // are dropped when there is no view.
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
}
