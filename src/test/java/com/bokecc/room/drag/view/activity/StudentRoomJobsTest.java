/*
 * Drives the student room activity end to end in a room the StandInTeacher also joins. Each test
 * enters as student S1 and waits until the room is live and the teacher's stream is subscribed. It
 * then acts as the teacher through the teacher's client and checks the student's screens. The
 * tests cover entering from the course screens, chat, the doc board, classroom tools, leaving or
 * removal, and pen practice. After each test the room is closed, extra clients leave, and the
 * teacher ends practice and leaves, with the main looper idled so queued callbacks finish before
 * the next test.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.common.module.User;
import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.ccimlib.socket.listener.CCPracticeListener;
import com.bokecc.dwlivedemo.activity.LivePlayActivity;
import com.bokecc.dwlivedemo.activity.ReplayPlayActivity;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.CCCommonDialog;
import com.bokecc.room.drag.view.dialog.CCSmartPenDialog;
import com.bokecc.room.drag.view.dialog.TimerDialog;
import com.bokecc.room.drag.view.interact.BallotDialog;
import com.bokecc.room.drag.view.interact.BallotResultDialog;
import com.bokecc.room.drag.view.interact.BrainStormDialog;
import com.bokecc.room.drag.view.interact.CallNameDialog;
import com.bokecc.room.drag.view.interact.VoteDialog;
import com.bokecc.room.drag.view.interact.VoteResultDialog;
import com.bokecc.room.drag.view.multimedia.doc.DocPaintSuperView;
import com.bokecc.room.drag.view.video.CCTopView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.Classroom;
import com.bokecc.sskt.base.StandInTeacher;
import com.bokecc.sskt.base.bean.CCUser;
import com.example.ccchatlibrary.CCChatCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telnovan.myonline.AppTestSupport;
import com.telnovan.myonline.ui.course.bean.CcPareamBean;
import com.telnovan.myonline.ui.course.utils.CourseUtils;
import com.telnovan.myonline.ui.course.view.CourseDetailActivity;
import com.telnovan.myonline.ui.course.view.CourseListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import replacement.pen.PenDevice;
import replacement.server.AppApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's jobs in room R10001 of the replacement server's data (a running lesson whose
 * teacher the SDK stand-in plays): entered from the app's course screen, or started with the extras
 * CourseUtils.enterLive puts; the teacher's side is driven through the SDK calls the teacher's room
 * makes.
 */
public class StudentRoomJobsTest extends AppTestSupport {
    private static final String ROOM = "R10001";

    /**
     * Kept so that close can take the open room through pause, stop and destroy before another
     * enter or at the end.
     */
    private ActivityController<SaasStudentRoomActivity> controller;
    private SaasStudentRoomActivity room;
    /**
     * Extra clients that a test joins as other users; each one leaves in leaveRoom.
     */
    private final List<CCAtlasClient> others = new ArrayList<>();

    @Before
    public void grant() {
        // The room's permissions are granted before any activity is built.
        grantRoomPermissions();
    }

    @After
    public void leaveRoom() {
        // The activity is closed before the other clients and the teacher leave.
        close();
        for (CCAtlasClient other : others) {
            other.leave(null);
        }
        // No teacher is found if the test never got into the room.
        if (teacher() != null) {
            // Practice is ended before leaving; of these tests, only the pen test starts it.
            teacher().practice(false);
            teacher().leave();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static StandInTeacher teacher() {
        // Looked up on each call rather than kept, and null until the teacher is in the room,
        // which the waits test for.
        return StandInTeacher.of(ROOM);
    }

    /** Logs in as CourseUtils.enterSmallClass does and opens the room with its extras; the lesson is on. */
    private SaasStudentRoomActivity enter() throws Exception {
        return enter(null);
    }

    private SaasStudentRoomActivity enter(byte[] penLicence) throws Exception {
        // Logs S1 in with role 1, builds the room's intent for that user, and adds the pen licence
        // extra, which is null unless a test passes one.
        return open(roomIntent(SaasStudentRoomActivity.class, login(CCAtlasClient.getInstance(), ROOM, "S1", 1, "小明"), "S1")
                .putExtra(CCRoomActivity.BleLicenseKey, penLicence));
    }

    /**
     * Opens the room (a room still open is closed first). It is in when the teacher's video shows
     * and it has replayed the class's doc history, which comes over HTTP and would replace what the
     * teacher does before it.
     */
    private SaasStudentRoomActivity open(Intent intent) throws Exception {
        close();
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(SaasStudentRoomActivity.class, intent).setup();
        room = controller.get();
        // Ready means four things: the teacher exists, the shared client is live, exactly one
        // remote stream is subscribed, and the top view's private subStreamStateListener, read by
        // reflection, has been set.
        await(() -> teacher() != null && CCAtlasClient.getInstance().isRoomLive()
                && room.topView.getAllSubscribeRemoteStream().size() == 1
                && field(CCTopView.class, "subStreamStateListener").get(room.topView) != null);
        return room;
    }

    private void close() {
        // Skipped when no room was opened or the room is already destroyed.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void entersFromTheAppsCourseScreenOrOpensTheReplayOrTheLiveBroadcast() throws Exception {
        // The course screens below are opened as the logged-in demo user.
        demoUserLogsIn();
        // my course 101 (room R10001) has a lesson on now: its banner leads into the student room
        CourseDetailActivity course = openCourse("初二数学·一次函数");
        // The course is found by name in the course list.
        View banner = course.findViewById(com.telnovan.myonline.R.id.layoutLiveUi);
        // The banner becomes visible some time after the screen is set up, so its visibility is
        // awaited before the click.
        await(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        playOverMobileData();
        // The room is opened with the intent the course screen started, as the app would open it.
        open(started(course, SaasStudentRoomActivity.class));
        assertEquals(View.VISIBLE, room.findViewById(R.id.cc_activity_room_board_view).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.menu_view_rl).getVisibility());
        // With the lesson on, the board and menu show and the status tip is gone.
        assertEquals(View.GONE, room.findViewById(R.id.student_room_status_tip).getVisibility());

        // course 201's past lesson has a recording: the replay screen opens
        CourseDetailActivity open = openCourse("公开课：高效学习方法");
        RecyclerView history = open.findViewById(com.telnovan.myonline.R.id.rvHistory);
        await(() -> history.getAdapter().getItemCount() > 0);
        // The first past lesson's study button starts the replay, again after the mobile data
        // question.
        item(history, 0).findViewById(com.telnovan.myonline.R.id.tvStudy).performClick();
        playOverMobileData();
        assertEquals("REC30001", started(open, ReplayPlayActivity.class).getStringExtra("recordId"));

        // its room L20001 is no small-class room: entering it live takes the live broadcast
        CcPareamBean live = new Gson().fromJson("{\"userId\":\"10001\",\"liveRoomId\":\"L20001\",\"rePlayId\":\"\"}", CcPareamBean.class);
        // The bean has an empty rePlayId and live room id L20001; started then checks that the
        // live player is the screen launched.
        CourseUtils.enterLive(open, live);
        started(open, LivePlayActivity.class);
    }

    @Test
    public void chatSendsTextEmojiAndPicturesShowsHistoryAndRefusesWhenGagged() throws Exception {
        // another student's message before this one enters comes as history
        RecyclerView list = openChatAfterAnotherSays("大家好");
        // The first item is the other student's message, shown as history.
        assertEquals("大家好", chatText(list, 0));

        // text with an emoji comes back to the sender
        room.findViewById(R.id.room_chat_bottom_face).performClick();
        // The looper is idled so the face list is laid out before a face is picked from it.
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = room.findViewById(R.id.room_chat_input);
        input.setText("老师好");
        // The cursor goes after the three typed characters, so the first face's token is added at
        // the end before sending.
        input.setSelection(3);
        ((RecyclerView) room.findViewById(R.id.room_chat_face_list)).getChildAt(0)
                .findViewById(R.id.chat_face_list_item_iv).performClick();
        room.findViewById(R.id.room_chat_send).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        // The sent text comes back with the face token after the words, and the item shows that
        // token as one ImageSpan.
        assertTrue(chatText(list, 1).startsWith("老师好["));
        assertTrue(((Spanned) ((TextView) item(list, 1).findViewById(R.id.chat_item_content)).getText())
                .getSpans(0, 10, ImageSpan.class).length == 1);

        // a picture from the album goes through the upload and shows; tapping it opens it big
        File picture = new File(room.getCacheDir(), "photo.png");
        // A 40 x 30 blue PNG is written to the cache directory as the album picture.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        room.findViewById(R.id.room_chat_bottom_open_img).performClick();
        // The room starts a picker, which is answered with RESULT_OK and the file's Uri as though
        // a picture were chosen.
        Intent pick = shadowOf(room).getNextStartedActivity();
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> list.getAdapter().getItemCount() == 3);
        View image = item(list, 2).findViewById(R.id.chat_item_img_content);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        Intent big = shadowOf(room).getNextStartedActivity();
        assertEquals(CCShowBigPictureActivity.class.getName(), big.getComponent().getClassName());
        // The big picture screen gets an image URL on the server named by the myonline.server
        // property, so the picture went through the upload.
        assertTrue(big.getStringExtra("ccImageUrl").startsWith(System.getProperty("myonline.server")));

        // the teacher gags the room: the input closes, a message sent anyway is refused
        teacher().client.chat().gagAll(new CCChatCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailure(String msg) {
                // A refused gag fails the test here.
                throw new AssertionError(msg);
            }
        });
        // The bottom input is disabled once the gag arrives.
        await(() -> !room.findViewById(R.id.room_chat_bottom_input).isEnabled());
        // Text is still put in the field and sent, to show the refusal: a toast appears and no
        // item is added, leaving three.
        input.setText("还能说话吗");
        room.findViewById(R.id.room_chat_send).performClick();
        await(() -> "全体禁言中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void chatLinkWithoutSchemeOpensAsWebPageAndOverlongFaceStaysText() throws Exception {
        // The text carries a link without a scheme and a face token with an overlong number.
        RecyclerView list = openChatAfterAnotherSays("看 www.example.com [em_99999999999]");
        Spanned text = (Spanned) ((TextView) item(list, 0).findViewById(R.id.chat_item_content)).getText();
        // The overlong token gets no ImageSpan, so it stays as plain text.
        assertEquals(0, text.getSpans(0, text.length(), ImageSpan.class).length);
        int link = text.toString().indexOf("www");
        text.getSpans(link, link + 1, ClickableSpan.class)[0].onClick(list);
        assertEquals("http://www.example.com", shadowOf(room).getNextStartedActivity().getDataString());
    }

    @Test
    public void boardShowsTheTeachersDocStrokesTextAndPagesAndTheStudentDrawsWhenAllowed() throws Exception {
        enter();
        // The doc's host is the server property with any trailing slash removed.
        String host = System.getProperty("myonline.server").replaceAll("/$", "");
        teacher().openDoc("D0001", "一次函数的图像.pdf", 4, host, ROOM);
        // The doc's page view appears once the open arrives, and it is found by its doc id.
        await(() -> doc("D0001") != null);
        CCDocPaintView page = doc("D0001");
        String line = teacher().drawLine("D0001", 0, "#E53935", 0.1, 0.1, 0.6, 0.5);
        // A text item goes through the teacher's socket in the shape sendDraw builds, with its
        // position and text in data.
        sendDraw(teacher().client, new JSONObject().put("docid", "D0001").put("page", 0).put("type", 9)
                .put("drawid", "T_text").put("text", "y = kx + b").put("textSize", 16).put("color", "#1E5AA8")
                .put("draw", new JSONArray().put(new JSONObject().put("x", 0.2).put("y", 0.7))));
        // Both the line and the text are stored on page 0, in the order they were sent.
        await(() -> page.getCurrentData().containsKey("D0001_0") && page.getCurrentData().get("D0001_0").length() == 2);
        assertEquals(line, page.getCurrentData().get("D0001_0").getJSONObject(0).getString("drawid"));
        assertEquals("y = kx + b", page.getCurrentData().get("D0001_0").getJSONObject(1).getString("text"));
        teacher().turnPage("D0001", "一次函数的图像.pdf", 4, host, ROOM, 2);
        await(() -> page.getCurrentPage() == 2);

        // restored to a window, the doc sits where the teacher's message puts it
        JSONObject window = new JSONObject().put("left", 0.25).put("top", 0.5).put("width", 0.5).put("height", 0.4);
        // The operate message for D0001 carries zoomIn, display 1, the window position, and a
        // receiveTime one millisecond after now.
        teacher().client.sendDocOperator(new JSONObject().put("action", "dom_operate_message").put("value", new JSONObject()
                .put("type", "docDone").put("operation", "zoomIn").put("rid", "D0001").put("receiveTime", System.currentTimeMillis() + 1)
                .put("data", new JSONObject().put("display", 1).put("position", window))).toString());
        // The visible doc window on the board is the one the message moves.
        DocPaintSuperView docWindow = find(room.boardView, DocPaintSuperView.class, v -> v.getVisibility() == View.VISIBLE);
        await(() -> !docWindow.isFullScreen());
        // With left set to 0.25, the window's left margin is asserted to be half its inner width.
        assertEquals(docWindow.getInWidth() / 2, ((ViewGroup.MarginLayoutParams) docWindow.getLayoutParams()).leftMargin);

        // allowed to draw, the student's stroke reaches the room
        teacher().client.switchAuthUserDraw(true, "S1");
        // switchAuthUserDraw grants drawing to S1, and the toast shows that the grant reached the
        // room.
        await(() -> "你可以使用画笔工具了！".equals(ShadowToast.getTextOfLatestToast()));
        // Touches go through dispatchTouchEvent, as a real touch would, running from 50,50 to
        // 200,120.
        page.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        page.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 100));
        page.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 200, 120));
        // The room's history for D0001 then holds three items: the teacher's line, the text and
        // the student's stroke.
        await(() -> teacher().client.socket().getDrawHistory().get("D0001").length() == 3);
    }

    @Test
    public void answersTheTeachersRollCallVotesBallotAndBrainstorm() throws Exception {
        enter();
        List<String> answered = new ArrayList<>();
        // Each user who answers the roll call is recorded by id.
        teacher().client.setOnAnswerNamedListener((userId, all) -> answered.add(userId));
        // startNamed(10) must be accepted before the roll call dialog is awaited.
        assertTrue(teacher().client.startNamed(10));
        dialog(CallNameDialog.class).findViewById(R.id.id_cc_named_ok).performClick();
        await(() -> answered.contains("S1"));

        // single choice, then multiple choice, each with its result
        teacher().startVote(4, 0, 1);
        // Option index 1 is picked, which the result dialog shows as the letter B followed by a
        // space.
        vote(dialog(VoteDialog.class), 1);
        teacher().stopVote();
        assertEquals("B ", ((TextView) dialog(VoteResultDialog.class).findViewById(R.id.id_cc_vote_result_self_answer)).getText().toString());
        teacher().startVote(4, 1, 0, 2);
        // Options 2 and 0 are picked in that order; the result lists them in letter order as A C,
        // which matches the right answer.
        vote(dialog(VoteDialog.class), 2, 0);
        teacher().stopVote();
        Dialog result = dialog(VoteResultDialog.class);
        assertEquals("A C ", ((TextView) result.findViewById(R.id.id_cc_vote_result_self_answer)).getText().toString());
        assertEquals("A C ", ((TextView) result.findViewById(R.id.id_cc_vote_result_right_answer)).getText().toString());

        // The ballot has two options; the second is tapped and the choice is committed.
        teacher().startBallot("周末去哪儿", 0, "公园", "博物馆");
        Dialog ballot = dialog(BallotDialog.class);
        RecyclerView options = ballot.findViewById(R.id.id_ballot_content);
        tap(options, options.getChildAt(1));
        ballot.findViewById(R.id.id_ballot_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The teacher's count for the second option is 1, and the result dialog shows one voter.
        assertEquals(1, teacher().stopBallot().getContent().get(1).getCount());
        assertEquals("（已有1人投票）", ((TextView) dialog(BallotResultDialog.class).findViewById(R.id.id_ballot_result_statistics)).getText().toString());

        teacher().startBrainStorm("一次函数", "举一个生活中的例子");
        Dialog brainStorm = dialog(BrainStormDialog.class);
        ((TextView) brainStorm.findViewById(R.id.text_info)).setText("打车计价");
        // The typed answer is committed; stopBrainStorm returns it keyed by S1.
        brainStorm.findViewById(R.id.id_brain_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("打车计价", teacher().stopBrainStorm().get("S1"));
    }

    @Test
    public void timerMicInvitationCupAndHandUp() throws Exception {
        enter();
        // A 90 second timer is started; once it shows, two one-second idles are run.
        teacher().startTimer(90);
        TimerDialog timer = room.findViewById(R.id.id_student_timer_dialog);
        await(() -> timer.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After two ticks from 90, the view id_named_time_5 reads 8.
        assertEquals("8", ((TextView) timer.findViewById(R.id.id_named_time_5)).getText().toString());
        // a new timer while one runs counts down once a second too
        teacher().startTimer(90);
        // The restart shows 0 in that view again, and the same two ticks then take it to 8.
        await(() -> "0".equals(((TextView) timer.findViewById(R.id.id_named_time_5)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("8", ((TextView) timer.findViewById(R.id.id_named_time_5)).getText().toString());
        teacher().stopTimer();
        // Stopping the timer hides it.
        await(() -> timer.getVisibility() != View.VISIBLE);

        // refused, then accepted: on the mic the student's own video shows and the teacher gets it
        Classroom classroom = Classroom.find(ROOM);
        // Each invite must be accepted; the first answer is the positive button, which leaves S1's
        // classroom status at 0.
        assertTrue(teacher().invite("S1"));
        ((AlertDialog) dialog(AlertDialog.class)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, user(classroom, "S1").getLianmaiStatus());
        assertTrue(teacher().invite("S1"));
        ((AlertDialog) dialog(AlertDialog.class)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The second answer, the negative button, is awaited until S1's classroom status reaches 3
        // and the room's own lianmaiStatus reaches 2.
        await(() -> user(classroom, "S1").getLianmaiStatus() == 3 && room.lianmaiStatus == 2);

        // The reward shows the cup view with the student's name and the award text.
        teacher().reward("S1");
        View cup = room.findViewById(R.id.room_cup_view);
        await(() -> cup.getVisibility() == View.VISIBLE);
        assertEquals("小明 获得奖杯", ((TextView) cup).getText().toString());

        View handUp = room.findViewById(R.id.menu_handup_iv);
        // Hand up is sent as a down then an up touch event on the icon; the classroom then marks
        // S1's hand as raised.
        handUp.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        handUp.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5, 5));
        await(() -> user(classroom, "S1").isHandup());
    }

    @Test
    public void leavesOrIsKickedOrSqueezedOutWithItsMessage() throws Exception {
        enter();
        // Back opens the exit dialog as the first fragment, and its right button leaves the room.
        room.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        CCCommonDialog exit = (CCCommonDialog) room.getSupportFragmentManager().getFragments().get(0);
        exit.getDialog().findViewById(R.id.cc_dialog_right_btn).performClick();
        await(room::isFinishing);
        // Once the room finishes, S1 is no longer among the classroom's users.
        assertEquals(null, user(Classroom.find(ROOM), "S1"));

        // Each enter first closes the room still open from the step before.
        enter();
        // The kick must be accepted; the room then shows the kicked message, and confirming it
        // closes the room.
        assertTrue(teacher().client.barLey().kickUserFromRoom("S1"));
        confirmEnd("对不起，您已经被踢出该直播间");

        // the same user logs in from another device
        enter();
        // A second client joins as S1 and is added to others so that it leaves after the test.
        others.add(join(new CCAtlasClient(), ROOM, "S1", 1, "小明"));
        confirmEnd("对不起，您已经被挤出该直播间");
    }

    @Test
    public void penPracticeStaysBehindTheLicenceCheckAndThePensStrokesDrawInThePracticeDialog() throws Exception {
        // With licence bytes passed in, the pen setup fails and the toast says so.
        enter("licence".getBytes());
        assertEquals("初始化失败，请到开放平台申请授权或检查设备是否支持蓝牙BLE", ShadowToast.getTextOfLatestToast());
        // behind the check: what BleCore and the room keep once a licence passes (none can here)
        PenDevice pen = penBehindTheLicence();
        // The room's private initPenCallbacks, declared on RoomDragActivity, is run by reflection
        // on this room.
        Method callbacks = RoomDragActivity.class.getDeclaredMethod("initPenCallbacks");
        callbacks.setAccessible(true);
        callbacks.invoke(room);
        // Location mode is set to high accuracy and coarse location is granted before the pen
        // dialog connects.
        Settings.Secure.putInt(room.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> toTeacher = new ArrayList<>();
        // Practice messages the teacher's client receives are collected, and page changes are
        // ignored.
        teacher().client.setPracticeListener(new CCPracticeListener() {
            @Override
            public void onDraw(String message) {
                toTeacher.add(message);
            }

            @Override
            public void pageChange(String message) {
            }
        });

        // the teacher starts a practice, the student connects the pen from the room's pen dialog
        teacher().practice(true);
        // Starting practice shows the pen dialog; the connect button lists one device, whose row
        // is clicked until the dialog shows the connection.
        CCSmartPenDialog penDialog = room.findViewById(R.id.smart_pen_view);
        await(() -> penDialog.getVisibility() == View.VISIBLE);
        penDialog.findViewById(R.id.start_connect_btn).performClick();
        ListView devices = penDialog.findViewById(R.id.list_device);
        await(() -> devices.getCount() == 1);
        devices.getAdapter().getView(0, null, devices).performClick();
        await(() -> penDialog.findViewById(R.id.connect_success).getVisibility() == View.VISIBLE);

        // a stroke on dot page 1536.1.0.1 (page 0 of D0002) shows in the practice dialog and reaches the teacher
        pen.write(new int[]{1536, 1, 0, 1}, new int[]{30, 40}, new int[]{60, 80});
        CCDocPaintView page = room.findViewById(R.id.cc_practice).findViewById(R.id.ccDocPaintView);
        await(() -> "D0002".equals(page.getDocId()) && page.getCurrentData().containsKey("D0002_0"));
        JSONArray strokes = page.getCurrentData().get("D0002_0");
        // One stroke is stored; its first point's x is 30 dots over a page width of 120, which
        // gives the 0.25 checked next.
        assertEquals(1, strokes.length());
        // pen dots over the dot page's size (120 x 170) place the stroke on the page
        assertEquals(0.25, strokes.getJSONObject(0).getJSONArray("draw").getJSONObject(0).getDouble("x"), 1e-6);
        await(() -> toTeacher.size() == 1);
        // a later stroke on the known page keeps its first point
        pen.write(new int[]{1536, 1, 0, 1}, new int[]{90, 100}, new int[]{100, 120});
        // The second stroke is added as another item under the same page key.
        await(() -> page.getCurrentData().get("D0002_0").length() == 2);
        // The second item keeps both of its points.
        assertEquals(2, page.getCurrentData().get("D0002_0").getJSONObject(1).getJSONArray("draw").length());
    }

    /** The demo user logs in by SMS code, as the app's login screen does. */
    private static void demoUserLogsIn() throws Exception {
        // An SMS code is requested first, then the login sends the code AppApi reports as sent for
        // that number and purpose.
        post("user/sendSms", "{\"mobile\":\"13800000000\",\"type\":\"login\"}");
        JsonObject user = post("user/mobilelogin", "{\"mobile\":\"13800000000\",\"smsCode\":\""
                + AppApi.sentCode("13800000000", "login") + "\"}").getAsJsonObject("data");
        // The response's data object is stored as the cached user.
        UserInfoCache.saveUserInfo(new Gson().fromJson(user, User.class));
    }

    /** My courses, then the course of that name. */
    private static CourseDetailActivity openCourse(String name) throws Exception {
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        RecyclerView courses = list.findViewById(com.telnovan.myonline.R.id.mRecyclerView);
        // More than one course must be listed before the search by name.
        await(() -> courses.getAdapter().getItemCount() > 1);
        // Courses are scanned by index until the one with the name is clicked.
        for (int i = 0; ; i++) {
            View item = item(courses, i);
            if (name.equals(((TextView) item.findViewById(com.telnovan.myonline.R.id.tvCourseName)).getText().toString())) {
                item.performClick();
                break;
            }
        }
        // The detail screen is built from the intent the list started.
        return Robolectric.buildActivity(CourseDetailActivity.class, started(list, CourseDetailActivity.class)).setup().get();
    }

    /** The course screen asks before playing over mobile data (the emulated network): yes. */
    private static void playOverMobileData() throws Exception {
        AlertDialog warning = (AlertDialog) dialog(AlertDialog.class);
        // The message is checked, so that no other dialog is confirmed by mistake.
        assertEquals("你正在使用非WiFi网络，播放将产生流量费？", shadowOf(warning).getMessage().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static Intent started(Activity from, Class<?> screen) throws Exception {
        Intent[] next = {null};
        // The next started intent is polled until one exists, and then its target class is
        // checked.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private void confirmEnd(String message) throws Exception {
        AlertDialog dialog = (AlertDialog) dialog(AlertDialog.class);
        // The message tells which removal it was: kicked or squeezed out.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the confirm, the looper is idled and the room must be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
    }

    private static CCUser user(Classroom classroom, String userId) {
        // A linear search of the classroom's users; it returns null when the id is absent, as
        // after leaving.
        for (CCUser u : classroom.users()) {
            if (u.getUserId().equals(userId)) {
                return u;
            }
        }
        return null;
    }

    private static Dialog dialog(Class<? extends Dialog> type) throws Exception {
        // Waits until the latest dialog is of the type and showing, so an older dialog is not
        // returned.
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void vote(Dialog dialog, int... options) {
        ViewGroup zone = dialog.findViewById(R.id.id_vote_select_zone);
        // Commit starts disabled until an option is chosen.
        assertFalse(dialog.findViewById(R.id.id_vote_commit).isEnabled());
        // Each chosen option row's first child is clicked.
        for (int option : options) {
            ((ViewGroup) zone.getChildAt(option)).getChildAt(0).performClick();
        }
        dialog.findViewById(R.id.id_vote_commit).performClick();
        // The looper is idled so the commit is handled before the caller reads results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another student says text before this one enters; the chat opens with it as history. */
    private RecyclerView openChatAfterAnotherSays(String text) throws Exception {
        // S2 joins and says the text before S1 enters, so S1 sees it as history.
        CCAtlasClient other = join(new CCAtlasClient(), ROOM, "S2", 1, "小红");
        others.add(other);
        await(() -> teacher() != null && other.isRoomLive());
        other.chat().sendMsg(text);
        enter();
        room.findViewById(R.id.menu_chat_iv).performClick();
        RecyclerView list = room.findViewById(R.id.room_chat_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    private static String chatText(RecyclerView list, int position) throws Exception {
        return ((TextView) item(list, position).findViewById(R.id.chat_item_content)).getText().toString();
    }

    private CCDocPaintView doc(String docId) {
        // Searches the whole window's views for the page view with that doc id, giving null while
        // there is none.
        return find(room.getWindow().getDecorView(), CCDocPaintView.class, v -> docId.equals(v.getDocId()));
    }

    /** A stroke as the teacher's board sends it. */
    private static void sendDraw(CCAtlasClient client, JSONObject data) throws Exception {
        // Wraps the item as action draw with the current time, and a value holding its docid and
        // the item itself.
        client.socket().sendDraw(new JSONObject().put("action", "draw").put("time", System.currentTimeMillis())
                .put("value", new JSONObject().put("docid", data.getString("docid")).put("data", data)));
    }
}
