/*
 * Extends RoomDragActivity with the student's reactions. Once the room is joined it asks for
 * permissions, and enterRoom shows either the live room or a waiting tip, depending on isRoomLive.
 * Room events reach onRoomEvent as MyEBEvent codes; the base handler runs first, then obj and obj2
 * are cast by code to drive chat input, mic state, interaction popups, stream tiles and quality
 * readouts. Menus are chosen by classType: menuView for 1VN, leftMenuView for 1V1, and neither for
 * any other type. lianmaiStatus 2, set when code 4103 arrives, decides whether the local stream is
 * restored at class end or unpublished on pause.
 */
package com.bokecc.room.drag.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.stream.bean.CCStreamQuality;

/**
 * Student side of the drag room. It uses role 1: it shows the room once the room permissions are
 * granted, follows the class the teacher starts and stops, answers the teacher's interactions and
 * shows its own video while it is on the mic.
 */
public class SaasStudentRoomActivity extends RoomDragActivity {

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Student role is 1, the same value given to the local stream's user role.
        role = ROLE_STUDENT;
    }

    @Override
    protected void onRoomJoined() {
        super.onRoomJoined();
        // The room is shown from enterRoom, once StudentRoomPermissions has the room permissions.
        StudentRoomPermissions.requestRoomPermissions(this);
    }

    /**
     * Sets inRoomFlag first, because onClassStarted ignores a class start until the flag is true.
     * A class that started before permissions were granted is picked up below by the isRoomLive
     * check instead.
     */
    void enterRoom() {
        inRoomFlag = true;
        layoutTopViews();
        // A live room goes straight to the live UI; otherwise only the waiting tip is shown, and
        // showLiveRoom runs later from onClassStarted.
        if (atlasClient.isRoomLive()) {
            showLiveRoom();
        } else {
            statusTipView.setVisibility(View.VISIBLE);
        }
        // menuView is null-checked here, unlike in showLiveRoom's 1VN branch, and its lists are
        // cleared on each entry.
        if (menuView != null) {
            menuView.clearLists();
        }
    }

    /**
     * The live state: history of the docs, the board, the menus and, in 1v1, the chat under the
     * video column.
     */
    private void showLiveRoom() {
        statusTipView.setVisibility(View.GONE);
        this.loadDocHistory();
        boardView.startClass();
        // Only 1VN and 1V1 set up a toolbar. Any other classType still gets the tip hidden,
        // history loaded and the board started, but no menus.
        if (classType == TYPE_1VN) {
            menuView.setStatusBar(true);
            menuView.showToolbar();
        } else if (classType == TYPE_1V1) {
            leftMenuView.setStatusBar(true);
            leftMenuView.showToolbar();
            // The chat is placed with the doc's left margin and the picture-in-picture width and
            // height, and gets a MenuVisibilityCallback.
            simpleChatView.show(this, docLeftMargin, pipWidth, pipHeight, new MenuVisibilityCallback());
        }
    }

    /**
     * Starts the local preview once the student is on the mic; the result of the media permission
     * request comes back through onRequestPermissionsResult to StudentRoomPermissions.
     */
    void startMedia() {
        // Any failure while building the stream or starting the preview is caught and shown as a
        // toast with the exception's message. Fields already set on localStreamView before the
        // failure stay as they are.
        try {
            // Builds the local stream from the interact bean: name, pusher user id, allowed audio
            // and video, and lock state.
            SubscribeRemoteStream stream = new SubscribeRemoteStream();
            stream.setUserName(atlasClient.getInteractBean().getUserName());
            stream.setUserId(atlasClient.getUserIdInPusher());
            stream.setAllowAudio(atlasClient.getInteractBean().getUserSetting().isAllowAudio());
            stream.setAllowVideo(atlasClient.getInteractBean().getUserSetting().isAllowVideo());
            stream.setLock(atlasClient.getInteractBean().isLock());
            stream.setUserRole(ROLE_STUDENT);
            localStreamView.setStream(stream);
            // micOn and cameraOn start from the audio and video the user settings allow, not from
            // any earlier local toggle.
            micOn = stream.isAllowAudio();
            cameraOn = stream.isAllowVideo();

            // The orientation flag is true only when sClassDirection is 0; e.g. 1 passes false.
            atlasClient.setAppOrientation(sClassDirection == 0);
            // Reads the saved STUDENT_RESOLUTION preference, passing the client's default
            // resolution as the default value.
            atlasClient.setResolution(SPUtil.getIntsance().getInt(STUDENT_RESOLUTION,
                    atlasClient.getDefaultResolution()), false);
            // Orientation and resolution are set before the preview starts; the view that
            // startPreview2 returns becomes the tile's texture.
            localStreamView.setTexture(atlasClient.startPreview2(this, 1));
            // Join time is looked up with the same pusher user id that was set on the stream.
            localStreamView.setJoinTime(atlasClient.getUserJoinTime(stream.getUserId()));
            localStreamView.setUserName(stream.getUserName());
            localStreamView.setUserId(stream.getUserId());
            localStreamView.setRole(ROLE_STUDENT);

            // The tile is added to the top view only after all its fields are filled.
            topView.addStreamView(localStreamView);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(e.getMessage());
        }
    }

    /**
     * Base handling runs first; then every result, for room and media requests alike, goes to
     * StudentRoomPermissions along with its requestCode.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StudentRoomPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onRoomEvent(MyEBEvent event) {
        // The base class sees each event first; this switch adds only the student's reaction, and
        // codes not listed here get no extra handling.
        super.onRoomEvent(event);
        switch (event.what) {
            // 禁言：全体禁言，或只有自己被禁言时关闭输入
            case 4099:
                // obj is the muted user's id and obj2 the mute flag; only a match with this user's
                // pusher id has an effect. Example: obj equal to own id and obj2 true leads to
                // setChatEnabled(false).
                if (TextUtils.equals((String) event.obj, atlasClient.getUserIdInPusher())) {
                    setChatEnabled(!(boolean) event.obj2);
                }
                break;
            case 4100:
                // Here obj alone is the flag: true turns chat input off for this student, false
                // turns it back on.
                setChatEnabled(!(boolean) event.obj);
                break;

            // 上麦：预览本地视频
            case 4103:
                // Status 2 is set before the permission request, so pauseRoomStream and
                // onPenDisconnectedUi already treat the student as on the mic while permission is
                // pending.
                setLianmaiStatus(2);
                StudentRoomPermissions.requestMediaPermissions(this);
                break;
            // 下麦
            case 4104:
                restoreLocalStream();
                break;
            case 4208:
                // Unlike 4104, which calls restoreLocalStream, this code only unpublishes.
                unpublishStream();
                break;

            // 音视频模式、连麦模式变化：用户列表随之刷新
            case 4105:
            // Both codes share one refresh: the user list in 1VN, the toolbar in 1V1.
            case 4112:
                if (classType == TYPE_1VN) {
                    menuView.refreshUserList();
                } else if (classType == TYPE_1V1) {
                    leftMenuView.refreshToolbar();
                }
                break;

            case 4114:
                // obj carries the SubscribeRemoteStream that is added to the top view.
                topView.addRemoteStream((SubscribeRemoteStream) event.obj);
                break;
            case 4115:
                // Removal also has to look through the board, so it goes through
                // removeRemoteStream.
                removeRemoteStream((SubscribeRemoteStream) event.obj);
                break;

            // 点名
            case 4117:
                // obj is unboxed to int, so this event must carry an Integer; a null obj would
                // throw here.
                interactController.showAnswer((int) event.obj);
                break;

            // 老师邀请上麦
            case 4121:
                interactController.showTeacherInvite();
                break;
            case 4128:
                interactController.dismissTeacherInvite();
                break;

            // 跟随老师视角、模板、暖场视频、流统计、切换操作：只记录
            case 4131:
            case 4132:
            case 4166:
            case 4180:
            case 4225:
                // These codes are only logged with their obj; nothing on screen changes.
                Tools.log(TAG, "onRoomEvent " + event.what + ": " + event.obj);
                break;

            // 计时器
            case 4136:
                // obj must be a Long, and it is passed to the timer as given.
                interactController.showTimer((long) event.obj);
                break;
            case 4137:
                interactController.closeTimer();
                break;

            // 答题卡
            case 4144:
                interactController.showVote((Vote) event.obj);
                break;
            case 4145:
                interactController.dismissVote();
                break;
            case 4146:
                interactController.showVoteResult((VoteResult) event.obj);
                break;

            // 服务已连接：未上课时显示等待提示
            case 4150:
                // The tip's visibility is recomputed from isRoomLive each time this event arrives,
                // so a live room hides it again.
                statusTipView.setVisibility(atlasClient.isRoomLive() ? View.GONE : View.VISIBLE);
                break;

            // 头脑风暴
            case 4168:
                interactController.showBrainStorm((BrainStom) event.obj);
                break;
            case 4169:
                interactController.dismissBrainStorm();
                break;

            // 投票
            case 4176:
                interactController.showBallot((Ballot) event.obj);
                break;
            case 4177:
                interactController.showBallotResult((BallotResult) event.obj);
                break;

            // 鲜花：刷新用户列表
            case 4179:
                // In 1V1 this event changes nothing.
                if (classType == TYPE_1VN) {
                    menuView.refreshUserList();
                }
                break;

            case 4181:
                showMessageDialog(Tools.getString(R.string.cc_stream_disconnected));
                break;

            // 连麦者的麦克风是否可用
            case 4193:
                // Only the value 1 means allowed; any other int, e.g. 0, makes allAllowAudio
                // false. The current class type's mic button then follows that value.
                allAllowAudio = (int) event.obj == 1;
                if (classType == TYPE_1VN) {
                    menuView.setMicClickStatus(allAllowAudio);
                } else if (classType == TYPE_1V1) {
                    leftMenuView.setMicClickStatus(allAllowAudio);
                }
                break;

            // 拉流、推流质量
            case 4212:
            case 4469:
                // The quality comes in obj2, not obj, and a null quality leaves the toolbar
                // unchanged. Both codes show receive quality, round-trip time and packet loss in
                // the same toolbar.
                CCStreamQuality quality = (CCStreamQuality) event.obj2;
                if (quality != null) {
                    if (classType == TYPE_1V1) {
                        leftMenuView.setToolbarState(quality.getRxQuality(), quality.getRtt(), quality.getPktLostRate());
                    } else if (classType == TYPE_1VN) {
                        menuView.setToolbarState(quality.getRxQuality(), quality.getRtt(), quality.getPktLostRate());
                    }
                }
                break;

            case 4226:
                topView.updateCameraAngle((String) event.obj, (String) event.obj2, 13);
                break;

            // 点读笔练习的主讲
            case 4233:
                boardView.setPracticeResult((String) event.obj, (String) event.obj2);
                break;
        }
    }

    /**
     * In 1VN the menu's chat is switched and in 1V1 the simple chat input; other class types are
     * left untouched.
     */
    private void setChatEnabled(boolean enabled) {
        if (classType == TYPE_1VN) {
            menuView.setChatEnabled(enabled);
        } else if (classType == TYPE_1V1) {
            simpleChatView.setInputEnabled(enabled);
        }
    }

    /**
     * A stream leaves the top view and the board, wherever it is shown.
     */
    private void removeRemoteStream(SubscribeRemoteStream stream) {
        // Uses the remote stream id as the key, and each place holding that id is handled. The top
        // view removes the stream. The board's addStreamView gets 0 if the id is in its
        // stream-view map. It gets 1 for the first video tile whose remote stream has that id.
        String streamId = stream.getRemoteStream().getStreamId();
        if (topView.getAllSubscribeRemoteStream().containsKey(streamId)) {
            topView.removeRemoteStream(stream, true);
        }
        if (boardView.getStreamVideoViews().containsKey(streamId)) {
            boardView.addStreamView(stream, 0);
        }
        for (VideoStreamView videoStreamView : boardView.getVideoStreamViews()) {
            // Tiles without a remote stream are skipped. The return stops at the first match, so a
            // later tile with the same id is not handled.
            if (videoStreamView.getStream().getRemoteStream() != null
                    && streamId.equals(videoStreamView.getStream().getRemoteStream().getStreamId())) {
                boardView.addStreamView(videoStreamView.getStream(), 1);
                return;
            }
        }
    }

    @Override
    protected void onClassStarted() {
        // A class start before enterRoom is dropped here; enterRoom shows the live room itself if
        // the room is live by then.
        if (inRoomFlag) {
            showLiveRoom();
        }
    }

    /**
     * The class has ended: the menus, the board and the student's own video return to the waiting
     * state.
     */
    @Override
    protected void onPenDisconnectedUi() {
        // Base teardown runs first. Then the waiting tip is shown and the current class type's
        // toolbar is hidden, and in 1VN the doc menu is also released.
        super.onPenDisconnectedUi();
        statusTipView.setVisibility(View.VISIBLE);
        if (classType == TYPE_1VN) {
            menuView.hideToolbar();
            docMenuView.release();
        } else if (classType == TYPE_1V1) {
            leftMenuView.hideToolbar();
        }
        boardView.stopClass(false);
        // Only a student with lianmaiStatus 2 gets the local stream restored; anyone else keeps
        // their current view.
        if (lianmaiStatus == 2) {
            restoreLocalStream();
        }
    }

    /**
     * Leaving the screen takes the student off the mic; the room itself stays joined.
     */
    @Override
    protected void pauseRoomStream() {
        // Only lianmaiStatus 2 leads to an unpublish here; no other state changes on pause.
        if (lianmaiStatus == 2) {
            unpublishStream();
        }
    }

    @Override
    protected boolean isPipActive() {
        // Returns true for the student in every case.
        return true;
    }

    /**
     * The menu tip falls through to the same exit flow as the back button.
     */
    @Override
    protected void showMenuTipLocal() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Every back press opens the exit dialog; the base back behaviour is never called.
        showExitDialog("是否退出教室？");
    }

    /**
     * Resources are released only after a successful leave. On failure the student stays in the
     * room and sees the error.
     */
    @Override
    protected void exitRoom() {
        // The loading indicator shown here is dismissed in both callbacks, whether the leave
        // succeeds or fails.
        showLoading();
        atlasClient.leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                dismissLoading();
                releaseResources();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                ToastUtil.showToast(errMsg);
            }
        });
    }
}
