package com.bokecc.room.drag.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.request.RaiseHandRequest;
import com.bokecc.room.drag.model.ColorStatus;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;
import com.bokecc.room.drag.view.item.BaseItem;
import com.bokecc.room.drag.view.multimedia.doc.DocUiView;
import com.bokecc.room.drag.view.multimedia.inter.BaseInterMediaView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.Classroom;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.socket.listener.CCDocSocketListener;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.example.ccchatlibrary.CCChatManager;
import com.telnovan.myonline.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import replacement.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher's room (jobs 7-12 of the classroom) started with the extras CourseUtils.enterLive
 * puts, in room R10002 of the replacement server's data (not live, no stand-in teacher). Students
 * come in through the SDK calls a student room makes: their own client logs in and joins as role 1.
 */
public class TeacherRoomJobsTest extends AppTestSupport {
    private static final String ROOM = "R10002";

    private ActivityController<SaasTeacherRoomActivity> controller;
    private SaasTeacherRoomActivity room;
    private final List<CCAtlasClient> students = new ArrayList<>();

    @After
    public void leaveRoom() {
        if (CCAtlasClient.getInstance().isRoomLive()) {
            CCAtlasClient.getInstance().unpublish(null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        for (CCAtlasClient student : students) {
            student.leave(null);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void joinsWithTheAppsExtrasAndPreviewsBeforeTheClass() throws Exception {
        enter();
        assertEquals(0, CCAtlasClient.getInstance().getRole());
        assertEquals(View.VISIBLE, room.findViewById(R.id.cc_start_live_btn).getVisibility());
        // a second after joining the granted camera's preview becomes the local stream's view
        assertNotNull(room.localStreamView.getTexture());
    }

    /** Job 7: start the class and publish; end it from the menu, then leave only or leave and end. */
    @Test
    public void startsAndEndsTheClass() throws Exception {
        enter();
        List<String> heard = new CopyOnWriteArrayList<>();
        CCAtlasClient student = student("S21", "小红", heard, OnClassStatusListener.class, OnNotifyStreamListener.class,
                OnTeacherDownListener.class);

        click(R.id.cc_start_live_btn);
        await(() -> CCAtlasClient.getInstance().getLocalStreamId() != null);
        assertEquals(View.GONE, room.findViewById(R.id.cc_start_live_btn).getVisibility());
        await(() -> has(heard, "onStart") && has(heard, "onStreamAllowSub"));

        // the menu's stop button asks first, then the class ends for the student too
        click(R.id.cc_stop_live);
        dialogButton("是否结束直播？", R.id.cc_dialog_right_btn);
        await(() -> has(heard, "onStop") && !student.isRoomLive());
        assertEquals(View.VISIBLE, room.findViewById(R.id.cc_start_live_btn).getVisibility());

        // live again: back offers leaving only, which keeps the class on
        click(R.id.cc_start_live_btn);
        await(() -> student.isRoomLive());
        room.onBackPressed();
        dialogButton("正在直播中，是否退出教室？", R.id.cc_dialog_left_btn);
        await(() -> room.isFinishing() && has(heard, "onTeacherDown"));
        assertTrue(student.isRoomLive());
        controller.pause().stop().destroy();

        // back in the room, the class goes on; leaving and ending stops it
        enter();
        dialogButton("是否继续上场直播", R.id.cc_dialog_right_btn);
        await(() -> CCAtlasClient.getInstance().getLocalStreamId() != null);
        room.onBackPressed();
        dialogButton("正在直播中，是否退出教室？", R.id.cc_dialog_right_btn);
        await(() -> room.isFinishing() && !student.isRoomLive());
    }

    /** Job 8: the doc library lists docs and videos; docs open on the board (five at most) and turn pages; a video plays. */
    @Test
    public void opensDocsAndVideosFromTheLibrary() throws Exception {
        enter();
        List<String> heard = new CopyOnWriteArrayList<>();
        student("S21", "小红", heard, OnDomSyncListener.class, CCDocSocketListener.class, OnInterludeMediaListener.class);
        startClass();

        // a video from the library plays on the board and starts for the student
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ReplacementServer.start() + "media/V0001.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        assertEquals(2, fromLibrary(1, 1).getAdapter().getItemCount());
        await(() -> heard.toString().contains("\"handler\":\"play\""));

        // newest first: the sixth is the PPT; it and three more open beside the video, a fifth doc is refused
        for (int i : new int[]{5, 0, 1, 2}) {
            assertEquals(6, fromLibrary(0, i).getAdapter().getItemCount());
        }
        await(() -> has(heard, "onOnDomSync") && has(heard, "PageChangeListener"));
        fromLibrary(0, 3);
        assertNotNull(room.getSupportFragmentManager().findFragmentByTag(room.getString(R.string.cc_doc_max_count_hint)));
        assertEquals(5, room.docMenuView.getDocListCount());

        // the PPT's next step is its next page here, for the student too
        heard.clear();
        assertTrue(find(room.boardView, DocUiView.class, v -> "D0003".equals(v.getDocID())).findViewById(R.id.next_page_btn).performClick());
        await(() -> has(heard, "PageChangeListener") && heard.toString().contains("\"page\":1"));
    }

    /** Job 9: on a doc the teacher draws, writes text, undoes and clears the page; the student's board follows. */
    @Test
    public void drawsOnADoc() throws Exception {
        enter();
        List<String> heard = new CopyOnWriteArrayList<>();
        student("S21", "小红", heard, CCDocSocketListener.class);
        startClass();
        fromLibrary(0, 0);
        View page = find(room.boardView, DocUiView.class, v -> "D0008".equals(v.getDocID())).getCCDocPaintView();

        tool(R.mipmap.cc_paint_pen_select);
        touch(page, 0.2f, 0.2f, 0.5f, 0.4f);
        await(() -> heard.toString().contains("\"type\":2"));

        // the text tool: a tap opens the input, the text goes where it was tapped
        tool(R.mipmap.cc_paint_text_select);
        touch(page, 0.3f, 0.6f);
        View input = room.findViewById(R.id.doc_send_text);
        ((TextView) input.findViewById(R.id.room_chat_input)).setText("Hello");
        assertTrue(input.findViewById(R.id.room_chat_send).performClick());
        await(() -> heard.toString().contains("\"text\":\"Hello\""));

        // undo takes the text back; the eraser clears the page
        tool(R.mipmap.cc_paint_undo_select);
        await(() -> heard.toString().contains("\"type\":4"));
        tool(R.mipmap.cc_paint_delete_select);
        await(() -> heard.toString().contains("\"type\":3"));
        assertEquals(0, Classroom.find(ROOM).drawHistory().get("D0008").length());
    }

    /** Job 9: pictures from the album and the camera go onto the whiteboard; one is picked out and erased. */
    @Test
    public void insertsPicturesOnTheBoard() throws Exception {
        enter();
        List<String> heard = new CopyOnWriteArrayList<>();
        student("S21", "小红", heard, CCOnCoursewareListener.class);
        startClass();

        File picture = new File(room.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickPicture(1, new Intent().setData(Uri.fromFile(picture)));
        await(() -> has(heard, "receiveCoursewareItem"));
        Bundle photo = new Bundle();
        photo.putParcelable("data", Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        pickPicture(0, new Intent().putExtras(photo));
        await(() -> Classroom.find(ROOM).coursewareSnapshots().length() == 2);
        assertTrue(Classroom.find(ROOM).coursewareSnapshots().toString().contains("\"mode\":50"));

        // the move tool picks the picture, the eraser takes it off for everyone
        tool(R.mipmap.cc_paint_move_select);
        touch(find(room.boardView, BaseItem.class, v -> true), 0.5f, 0.5f);
        tool(R.mipmap.cc_paint_delete_select);
        await(() -> heard.size() == 3 && Classroom.find(ROOM).coursewareSnapshots().toString().contains("\"type\":\"delete\""));
    }

    /** Job 10: a roll call counts the answers as they come, then shows who is absent from the server's result. */
    @Test
    public void callsTheRoll() throws Exception {
        enter();
        List<String> heard = new CopyOnWriteArrayList<>();
        CCAtlasClient present = student("S21", "小红", heard, OnReceiveNamedListener.class);
        student("S22", "小刚", heard, OnReceiveNamedListener.class);
        startClass();

        roomTool(0);
        Dialog rollCall = ShadowDialog.getLatestDialog();
        assertTrue(rollCall.findViewById(R.id.roll_call_start).performClick());
        await(() -> heard.size() == 2 && has(heard, "onReceived[60]"));
        TextView hint = rollCall.findViewById(R.id.cc_saas_roll_call_hint);
        assertEquals("共有2人在线，参与点名的有0人", hint.getText().toString());
        present.studentNamed();
        await(() -> hint.getText().toString().equals("共有2人在线，参与点名的有1人"));

        // when the minute is over the absent list comes from the server
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TextView absent = rollCall.findViewById(R.id.roll_call_absent_list);
        await(() -> absent.getText().toString().equals("小刚"));
        assertEquals("50%", ((TextView) rollCall.findViewById(R.id.check_in_rate)).getText().toString());
    }

    /** Job 10: the teacher puts a student into a discussion group, then rotates the mic among the students. */
    @Test
    public void groupsTheClassAndRotatesTheMic() throws Exception {
        enter();
        List<String> heard = new CopyOnWriteArrayList<>();
        CCAtlasClient first = student("S21", "小红", heard, CCInteractListener.class, CCBarLeyManager.OnNotifyMaiStatusLisnter.class);
        student("S22", "小刚", heard);
        startClass();

        // an audio group: a new group, the first ungrouped student into it, saved
        roomTool(2);
        click(R.id.cc_room_group_type_audio);
        RecyclerView ungrouped = room.findViewById(R.id.cc_room_no_group_rv);
        await(() -> ungrouped.getAdapter().getItemCount() == 2);
        click(R.id.cc_room_group_add_group);
        assertTrue(item(ungrouped, 0).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView targets = room.findViewById(R.id.cc_room_group_add_rv);
        assertTrue(item(targets, 1).performClick());
        click(R.id.cc_room_group_confirm);
        await(() -> has(heard, "roomGroup[1]"));
        assertEquals("1", first.getMuteUserMap("S21").getGroupName());

        // grouping ends; the rotating mic every 30 seconds takes the first student on at once
        roomTool(2);
        click(R.id.cc_room_group_end);
        click(R.id.cc_room_group_type_tip_btn_certain);
        await(() -> has(heard, "roomGroup[0]"));
        roomTool(1);
        ((TextView) room.findViewById(R.id.cc_dialog_cycle_live_et)).setText("30");
        click(R.id.cc_dialog_cycle_live_btn);
        await(() -> has(heard, "onUpMai[3]") && room.topView.getAllSubscribeRemoteStream().size() == 1);
        assertEquals("30秒/位", ((TextView) room.findViewById(R.id.cc_cycle_live_pop_tv)).getText().toString());
        click(R.id.cc_cycle_live_pop_btn);
        dialogButton(room.getString(R.string.cc_cycle_live_end_tip), R.id.cc_dialog_right_btn);
        await(() -> room.findViewById(R.id.cc_cycle_live_pop_view).getVisibility() == View.GONE);
    }

    /** Job 11: from the user list the teacher handles a raised hand, the mic, camera, rewards, gags and a kick. */
    @Test
    public void runsTheClassFromTheUserList() throws Exception {
        enter();
        List<String> heard = new CopyOnWriteArrayList<>();
        student("S21", "小红", heard, CCBarLeyManager.OnNotifyMaiStatusLisnter.class, OnMediaListener.class,
                OnSendCupListener.class, CCChatManager.OnGagListener.class);
        List<String> other = new CopyOnWriteArrayList<>();
        student("S22", "小刚", other, CCBarLeyManager.OnKickOutListener.class);
        startClass();

        // a raised hand marks the student in the list, which opens
        new RaiseHandRequest("S21", "小红", ROOM, CCAtlasClient.getInstance().getInteractBean().getLiveId(),
                (CCRequestCallback<?>) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{CCRequestCallback.class}, (p, m, a) -> null));
        await(() -> userRow("小红") != null && userRow("小红").findViewById(R.id.view_user_item_handup_iv).getVisibility() == View.VISIBLE);

        // onto the mic, mic and camera off, off the mic again
        userCell("小红", R.id.view_user_item_lianmai_ll);
        await(() -> has(heard, "onUpMai[3]"));
        userCell("小红", R.id.view_user_item_mic_ll);
        userCell("小红", R.id.view_user_item_camera_ll);
        await(() -> has(heard, "onAudio[S21, false, false]") && has(heard, "onVideo[S21, false, false]"));
        userCell("小红", R.id.view_user_item_lianmai_ll);
        await(() -> has(heard, "onDownMai"));

        // a cup, a gag for one, then for all from the chat; the other student is put out
        userCell("小红", R.id.view_user_item_cup_iv);
        userCell("小刚", R.id.view_user_item_disable_ll);
        click(R.id.menu_chat_iv);
        click(R.id.cc_chat_mute_switch);
        await(() -> has(heard, "onSendCup") && has(heard, "onChatGagOne[S22, true]") && has(heard, "onChatGagAll[true]"));
        assertEquals(1, CCAtlasClient.getInstance().getCupNum("S21"));
        click(R.id.menu_roster_iv);
        userCell("小刚", R.id.view_user_item_kick_out_ll);
        await(() -> has(other, "onKickOut") && CCAtlasClient.getInstance().getUser("S22") == null);
    }

    /** Job 12: inserted courseware audio plays for the class and for a student joining later, until the teacher stops it. */
    @Test
    public void insertsAndStopsCoursewareMedia() throws Exception {
        enter();
        List<String> heard = new CopyOnWriteArrayList<>();
        student("S21", "小红", heard, OnInterludeMediaListener.class);
        startClass();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ReplacementServer.start() + "media/V0002.mp3"),
                new ShadowMediaPlayer.MediaInfo(90000, 0));
        AudioManager audio = (AudioManager) room.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        fromLibrary(1, 0);
        await(() -> heard.toString().contains("\"handler\":\"play\""));
        assertTrue(heard.toString().contains("\"type\":\"audioMedia\""));
        assertEquals("V0002", student("S22", "小刚", heard).getInteractBean().getAudio().getString("mediaid"));

        heard.clear();
        assertTrue(find(room.boardView, BaseInterMediaView.class, v -> true).findViewById(R.id.iv_top_close).performClick());
        await(() -> heard.toString().contains("\"handler\":\"close\""));
        // the device's own volume is back once the media window is closed
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertNull(student("S23", "小兰", heard).getInteractBean().getAudio());
    }

    // ---- the room and its students ----

    private void enter() throws Exception {
        String session = login(CCAtlasClient.getInstance(), ROOM, "T10002", 0, "李老师");
        grantRoomPermissions();
        controller = Robolectric.buildActivity(SaasTeacherRoomActivity.class,
                roomIntent(SaasTeacherRoomActivity.class, session, "T10002")).setup();
        room = controller.get();
        await(() -> room.findViewById(R.id.cc_activity_room_board_view).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** A student as a student room joins: login and join as role 1; heard records the listeners' calls. */
    private CCAtlasClient student(String id, String name, List<String> heard, Class<?>... listeners) throws Exception {
        CCAtlasClient client = new CCAtlasClient();
        for (Class<?> type : listeners) {
            record(client, type, heard);
        }
        students.add(join(client, ROOM, id, 1, name));
        return client;
    }

    @SuppressWarnings("unchecked")
    private static <L> void record(CCAtlasClient client, Class<L> type, List<String> heard) {
        client.listen(type, (L) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    private static boolean has(List<String> heard, String call) {
        return heard.stream().anyMatch(c -> c.startsWith(call));
    }

    // ---- driving the screen ----

    private void startClass() throws Exception {
        click(R.id.cc_start_live_btn);
        await(() -> CCAtlasClient.getInstance().getLocalStreamId() != null);
    }

    /** A finger on the board moving through these points (fractions of the view), then lifted. */
    private void touch(View view, float... xy) {
        int[] at = new int[2], board = new int[2];
        view.getLocationInWindow(at);
        room.boardView.getLocationInWindow(board);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int p = Math.min(i, xy.length - 2);
            room.boardView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action,
                    at[0] - board[0] + xy[p] * view.getWidth(), at[1] - board[1] + xy[p + 1] * view.getHeight(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picture tool's menu: 0 camera, 1 album; the system screen answers with data. */
    private void pickPicture(int choice, Intent data) throws Exception {
        tool(R.mipmap.doc_lib_list_pic);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user list's row of this user, if it shows. */
    private View userRow(String name) {
        RecyclerView list = room.findViewById(R.id.user_list_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.view_user_item_name_tv);
            if (name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Clicks a cell of a user's row, past the list's guard against quick repeats. */
    private void userCell(String name, int cell) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(userRow(name).findViewById(cell).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The teacher's tools menu: 0 roll call, 1 rotating mic, 2 groups. */
    private void roomTool(int position) throws Exception {
        click(R.id.cc_room_tools);
        RecyclerView tools = ShadowDialog.getLatestDialog().findViewById(R.id.paint_tools);
        assertTrue(item(tools, position).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the paint tool with this icon from the tool list. */
    private void tool(int icon) throws Exception {
        click(R.id.paint_tool_select);
        RecyclerView list = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        List<?> tools = ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getDataList();
        for (int i = 0; i < tools.size(); i++) {
            if (((ColorStatus) tools.get(i)).getResId() == icon) {
                tap(list, i);
                return;
            }
        }
        throw new AssertionError("no such tool");
    }

    private static void tap(RecyclerView list, int position) throws Exception {
        View item = item(list, position);
        // past the double-tap time of the tap before
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        tap(list, item);
    }

    /**
     * Opens the doc library from the tool list, as the teacher does for each pick (a pick closes
     * it), and picks a row of its list: 0 docs, 1 videos. The list.
     */
    private RecyclerView fromLibrary(int tab, int position) throws Exception {
        tool(R.mipmap.doc_lib_list_ppt);
        Fragment library = room.getSupportFragmentManager().findFragmentById(R.id.fl_doc_lib);
        RecyclerView list = library.getChildFragmentManager().getFragments().get(tab).getView().findViewById(R.id.common_list_recycler_view);
        await(() -> list.getAdapter().getItemCount() > position);
        assertTrue(item(list, position).findViewById(R.id.ll_doc_lib_item).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private void click(int id) {
        assertTrue(room.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void dialogButton(String title, int button) throws Exception {
        await(() -> room.getSupportFragmentManager().findFragmentByTag(title) != null);
        View dialog = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag(title)).getView();
        assertTrue(dialog.findViewById(button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
