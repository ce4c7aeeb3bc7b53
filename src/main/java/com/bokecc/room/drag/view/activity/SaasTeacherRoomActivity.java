/*
 * Runs the teacher side of a live classroom on top of RoomDragActivity, driving the live lifecycle
 * through the inherited atlasClient and the shared menu, board and top stream views. After the
 * room is joined, onRoomJoined either turns away class type 1 with a dialog that exits, or builds
 * the local stream, asks for preview permissions a second later and, if the room is already live,
 * offers to continue or stop. Going live is startLive followed by publishStream, ending it is
 * stopLive's unpublish, and leaving unpublishes when live before leaveRoom releases resources.
 * onRoomEvent maps numeric event codes to stream, loading and toolbar updates. A document-library
 * fragment feeds chosen documents and media onto the board, gated by shouldBlockDoc.
 */
package com.bokecc.room.drag.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.dialog.CCCommonDialog;
import com.bokecc.room.drag.view.doclib.DocLibFragment;
import com.bokecc.room.drag.view.interact.CCRoomGroupView;
import com.bokecc.room.drag.view.interact.CycleLiveView;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.stream.bean.CCStreamQuality;

/**
 * Registered as the click listener of the start-live button only; the other views get their own
 * listeners in initViews.
 */
public class SaasTeacherRoomActivity extends RoomDragActivity implements View.OnClickListener {
    private View startLiveButton;
    /**
     * The three dialogs are built on first use and then reused, so their button listeners are
     * bound once per activity.
     */
    private CCCommonDialog continueLiveDialog;
    private CCCommonDialog exitRoomDialog;
    private CCCommonDialog endLiveDialog;

    private CycleLiveView cycleLiveView;  // 循环直播视图

    /**
     * Created lazily by showDocLib and hidden rather than removed between uses, so its state
     * survives reopening.
     */
    private DocLibFragment docLibFragment;

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Role 0 is also the user role given to the local stream in initLocalStream for the mobile
        // teacher.
        role = 0;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The teacher sees the start-live button in place of the status tip.
        statusTipView.setVisibility(View.GONE);

        startLiveButton = findViewById(R.id.cc_start_live_btn);
        startLiveButton.setVisibility(View.VISIBLE);
        startLiveButton.setOnClickListener(this);
        startLiveButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 21));

        // Tool callbacks are hooked up only for class type 0; other class types get no roll-call,
        // cycle-mic or group handling from here.
        if (classType == 0) {
            docMenuView.setToolsSelectListener(new DocMenuView.ToolsSelectListener() {
                @Override
                public void onRollCall() {
                    // Roll call needs a live room; before that the tap only shows a toast.
                    if (!atlasClient.isRoomLive()) {
                        Tools.showToast("请先开启直播后再发起点名！");
                        return;
                    }
                    interactController.showNamed();
                }

                @Override
                public void onRecycleMic() {
                    cycleLiveView.showCycleLive();
                }

                @Override
                public void onGroup() {
                    // 循环连麦中不支持分组
                    if (cycleLiveView.getVisibility() == View.VISIBLE) {
                        Tools.showToast("循环连麦中不支持使用分组！");
                        return;
                    }
                    groupView.showGroupView();
                }
            });
        }

        // 初始化 CycleLiveView
        cycleLiveView = findViewById(R.id.cycle_live_view);
        // The cycle-live view drives the shared loading overlay around its requests, and its
        // countdown state is mirrored into menuView; the null checks let this run when the menu
        // view is absent.
        cycleLiveView.setActivityAndListener(this, new CycleLiveView.CycleLiveListener() {
            @Override
            public void startLoading() {
                showLoading();
            }

            @Override
            public void onRequestDone() {
                dismissLoading();
            }

            @Override
            public void onCountdownStarted() {
                if (menuView != null) {
                    menuView.setCycleLiveStats(true);
                }
            }

            @Override
            public void onCountdownStopped() {
                if (menuView != null) {
                    menuView.setCycleLiveStats(false);
                }
            }
        });
        // The status query runs only after the listener is set, so a countdown already in progress
        // reaches the menu through onCountdownStarted.
        cycleLiveView.queryCycleLiveStatus();

        // 初始化 RoomGroupView
        groupView = findViewById(R.id.cc_room_group_view);
        // The group view keeps this activity so it can call back into the room.
        groupView.setRoomActivity(this);
    }

    @Override
    protected void onRoomJoined() {
        super.onRoomJoined();

        // Camera and mic flags are set before the local stream and preview are prepared.
        cameraOn = true;
        micOn = true;

        // Class type 1 is refused outright: the start button is hidden and the only way out of the
        // dialog is exitRoom, so none of the setup below runs.
        if (classType == 1) {
            startLiveButton.setVisibility(View.GONE);
            showUnsupportedDialog();
        } else {
            layoutTopViews();
            // Marks this device's own pusher id as the teacher before the local stream view is
            // created from the same id.
            onSetTeacherStatus(atlasClient.getUserIdInPusher(), true);
            initLocalStream();

            // A room that is already live means the teacher is rejoining: the board and document
            // history are restored and the dialog then asks whether to continue (startLive with
            // resume) or terminate (stopLive).
            if (atlasClient.isRoomLive()) {
                startLiveButton.setVisibility(View.GONE);
                Tools.log(TAG, "已经开播。。。");
                pipVisible = true;
                this.loadDocHistory();
                boardView.startClass();
                // 弹出对话框
                showContinueLiveDialog();
                // 设置远程流集合
                atlasClient.setSubscribeRemoteStreams();
                if (classType == 0) {
                    menuView.setStatusBar(true);
                    menuView.showToolbar();
                } else if (classType == 1) {
                    leftMenuView.setStatusBar(true);
                    leftMenuView.showToolbar();
                }
            } else {
                if (classType == 0) {
                    // Until startLive succeeds, the stop-live menu entry stays disabled.
                    menuView.setStopLiveEnable(false);
                }
            }
            // Restores media that was inserted before the join. For insert type 1 only the file
            // name is kept, and a video name overwrites an audio one when both exist; otherwise
            // each present audio and video is put back on the board player, video last, so mediaId
            // ends up holding the video's id. Any exception while reading these fields is printed
            // and joining carries on.
            try {
                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().hasMedia()) {
                    if (CCAtlasClient.getInstance().getInteractBean().getInsertMediaType() == 1) {
                        if (atlasClient.getInteractBean().getAudio() != null) {
                            insertMediaFileName = atlasClient.getInteractBean().getAudio().getString("filename");
                        }
                        if (atlasClient.getInteractBean().getVideo() != null) {
                            insertMediaFileName = atlasClient.getInteractBean().getVideo().getString("filename");
                        }
                    } else {
                        if (atlasClient.getInteractBean().getAudio() != null) {
                            boolean playing = atlasClient.getInteractBean().getAudio().getString("status").equals("1");
                            String url = atlasClient.getInteractBean().getAudio().getString("src");
                            String name = atlasClient.getInteractBean().getAudio().getString("filename");
                            mediaId = atlasClient.getInteractBean().getAudio().getString("mediaid");
                            boardView.addPlayerMedia(mediaId, url, name, false, true);
                        }
                        if (atlasClient.getInteractBean().getVideo() != null) {
                            boolean playing = atlasClient.getInteractBean().getVideo().getString("status").equals("1");
                            String url = atlasClient.getInteractBean().getVideo().getString("src");
                            String name = atlasClient.getInteractBean().getVideo().getString("filename");
                            mediaId = atlasClient.getInteractBean().getVideo().getString("mediaid");
                            boardView.addPlayerMedia(mediaId, url, name, true, true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for both class types, including the refused class type 1.
        if (menuView != null) {
            menuView.clearLists();
        }
    }

    /**
     * One-button notice whose confirm leaves the room through exitRoom.
     */
    private void showUnsupportedDialog() {
        CCCommonDialog dialog = new CCCommonDialog();
        Bundle bundle = dialog.createOneButtonBundle("暂不支持 1v1 老师端", "确定", false);
        dialog.setArguments(bundle);
        dialog.setConfirmListener(new CCCommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                exitRoom();
            }
        });
        dialog.showDialog(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cc_start_live_btn) {
            startLive(false);
        }
    }

    private void showContinueLiveDialog() {
        if (continueLiveDialog == null) {
            continueLiveDialog = new CCCommonDialog();
            // Left button ends the previous broadcast, right button resumes it without clearing
            // the board.
            Bundle bundle = continueLiveDialog.createBundle("是否继续上场直播", "终止", "继续");
            continueLiveDialog.setArguments(bundle);
            continueLiveDialog.setButtonListener(new CCCommonDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    stopLive();
                }

                @Override
                public void onRight() {
                    startLive(true);
                }
            });
        }
        continueLiveDialog.showDialog(this);
    }

    /**
     * The stream data is filled in only when the client has an interact bean; startPreview later
     * reads its user id and name from this stream.
     */
    private void initLocalStream() {
        localStreamView = new VideoStreamView();
        if (atlasClient.getInteractBean() != null) {
            SubscribeRemoteStream stream = new SubscribeRemoteStream();
            stream.setUserName(atlasClient.getInteractBean().getUserName());
            stream.setUserId(atlasClient.getUserIdInPusher());
            stream.setAllowAudio(atlasClient.getInteractBean().getUserSetting().isAllowAudio());
            stream.setAllowVideo(atlasClient.getInteractBean().getUserSetting().isAllowVideo());
            stream.setLock(atlasClient.getInteractBean().isLock());
            //移动端老师的状态
            stream.setUserRole(0);
            localStreamView.setStream(stream);
        }

        // The permission request is posted one second later on the main thread's handler rather
        // than made during the join callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TeacherRoomPermissions.requestPreviewPermissions(SaasTeacherRoomActivity.this);
            }
        }, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The parent handles the result first, then the teacher permission helper acts on the
        // grant results.
        TeacherRoomPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Builds the local camera view: orientation flag is true when sClassDirection is 0, the
     * resolution comes from the "teacher_resolution" preference with the client's default as
     * fallback, and the render view plus identity fields from the stream go into localStreamView
     * before it is added to the top bar. Any exception is printed and its message shown as a
     * toast.
     */
    public void startPreview() {
        try {
            atlasClient.setAppOrientation(sClassDirection == 0);
            int resolution = SPUtil.getIntsance()
                    .getInt("teacher_resolution",
                            atlasClient.getDefaultResolution());
            atlasClient.setResolution(resolution, false);
            View renderView = atlasClient.startPreview2(this, 1);
            localStreamView.setTexture(renderView);
            localStreamView.setJoinTime(atlasClient.getUserJoinTime(localStreamView.getStream().getUserId()));
            localStreamView.setUserName(localStreamView.getStream().getUserName());
            localStreamView.setUserId(localStreamView.getStream().getUserId());
            localStreamView.setRole(0);

            topView.addStreamView(localStreamView);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(e.getMessage());
        }
    }

    /**
     * On success the UI returns to the not-live state: start button back, stop entry disabled,
     * cycle-live state cleared and hidden, board class stopped. On failure only the overlay is
     * dismissed and the error logged, so the screen stays in its live state.
     */
    protected void stopLive() {
        showLoading();
        atlasClient.unpublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                dismissLoading();
                startLiveButton.setVisibility(View.VISIBLE);
                if (classType == 0) {
                    menuView.setStopLiveEnable(false);
                }
                ToastUtil.showToast("已结束直播");
                if (menuView != null) {
                    menuView.setCycleLiveStats(false);
                }

                // 结束直播隐藏连麦循环连麦UI
                if (cycleLiveView != null) {
                    cycleLiveView.hideCycleLive();
                }

                if (boardView != null) {
                    boardView.stopClass(false);
                }
                Tools.loge(TAG, "unpublish ：success");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                Tools.loge(TAG, "errCode：" + errCode + "， errMsg：" + errMsg);
            }
        });
    }


    @Override
    protected void onRoomEvent(MyEBEvent event) {
        // The parent handles every event first; the cases below add teacher-specific handling and
        // unknown codes are ignored.
        super.onRoomEvent(event);
        switch (event.what) {

            // Closes the loading overlay opened by the next case.
            case 4198:
                dismissLoading();
                break;
            case 4197:
                // Shows loading, takes the local stream off the top bar and resets whichever menu
                // matches the class type.
                showLoading();
                topView.removeStreamView(localStreamView);
                if (classType == 1) {
                    leftMenuView.reset();
                } else if (classType == 0) {
                    menuView.reset();
                }
                break;
            case 4469:
                // The quality object travels in obj2; receive quality, round-trip time and packet
                // loss rate go to the active toolbar.
                CCStreamQuality quality = (CCStreamQuality) event.obj2;
                if (quality != null) {
                    if (classType == 1) {
                        if (leftMenuView != null) {
                            leftMenuView.setToolbarState(quality.getRxQuality(), quality.getRtt(), quality.getPktLostRate());
                        }
                    } else if (classType == 0) {
                        if (menuView != null) {
                            menuView.setToolbarState(quality.getRxQuality(), quality.getRtt(), quality.getPktLostRate());
                        }
                    }
                }
                break;

            // 学生翻页
            case 4162:
                Tools.logw(TAG, "学生翻页了");
                break;

            //切换到通话
            case 4194:
                Tools.log(TAG, "INTERACT_EVENT_WHAT_SWITCH_SPEAK_ON: ");
                // Preview is started here, so the local view is only added to the top bar after
                // this event.
                startPreview();
                break;
            case 4195:
                Tools.log(TAG, "INTERACT_EVENT_WHAT_SWITCH_SPEAK_OFF: ");
                topView.removeStreamView(localStreamView);
                break;
            // 设备不可用
            case 4151:
                // obj2 is placed in front of the device-unavailable message.
                ToastUtil.showToast(event.obj2 + " 连麦设备不可用，上麦失败");
                break;
            case 4135:
                showMessageDialog("老师流异常remove");
                break;
            case 4099:
                if (classType == 0) {
                    if (menuView != null) menuView.refreshUserList();
                }
                break;

            case 4148:
                // obj carries a user id and obj2 a boolean; the screen-share flag only changes for
                // events about this teacher's own id.
                if (((String) event.obj).equals(atlasClient.getUserIdInPusher())) {
                    shareScreenFlag = (boolean) event.obj2;
                }
                break;

            case 4115:
                // For the given stream: drop it from the top bar if listed there, re-add it to the
                // board with 0 if the board holds it by stream id, then look for a board view
                // whose remote stream has the same id and, if one is found, re-add that stream
                // with 1. When no board view matches, the return ends onRoomEvent at once.
                try {
                    com.bokecc.sskt.base.bean.SubscribeRemoteStream stream = (com.bokecc.sskt.base.bean.SubscribeRemoteStream) event.obj;
                    if (topView.getAllSubscribeRemoteStream().containsKey(stream.getRemoteStream().getStreamId())) {
                        topView.removeRemoteStream(((com.bokecc.sskt.base.bean.SubscribeRemoteStream) event.obj), true);
                    }
                    if (boardView.getStreamVideoViews().containsKey(stream.getRemoteStream().getStreamId())) {
                        boardView.addStreamView(((com.bokecc.sskt.base.bean.SubscribeRemoteStream) event.obj), 0);
                    }

                    // 当前要删除的流信息是不是画板上的流(老师流)
                    VideoStreamView boardStreamView = null;
                    for (VideoStreamView videoStreamView : boardView.getVideoStreamViews()) {
                        if (videoStreamView.getStream().getRemoteStream() != null) {
                            if (stream.getRemoteStream().getStreamId()
                                    .equals(videoStreamView.getStream().getRemoteStream().getStreamId())) {
                                boardStreamView = videoStreamView;
                                break;
                            }
                        }
                    }
                    if (boardStreamView == null) {
                        return;
                    }
                    boardView.addStreamView(boardStreamView.getStream(), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 4114:
                try {
                    com.bokecc.sskt.base.bean.SubscribeRemoteStream stream = (com.bokecc.sskt.base.bean.SubscribeRemoteStream) event.obj;
                    //在线的老师就是在画板上播放流
                    if (stream != null && stream.getUserRole() == 0) {
                        pendingError = stream.getStreamId();
                    }
                    Tools.log("ADDVIDEOVIEW", "1.onInteractEvent:" + stream.getUserId() + ":" + stream.getUserName() + ":" + stream.getUserRole() + ":" + stream.getStreamId());
                    topView.addRemoteStream(stream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 4118:
                // Roll-call events are handed to the interact controller; the next case refreshes
                // its named list.
                interactController.dispatchNamedEvent(event);
                break;

            case 4119:
                interactController.refreshNamed();
                break;

            case 4200:
                // Asks again for the preview permissions through the same helper used at join.
                TeacherRoomPermissions.requestPreviewPermissions(this);
                break;

            case 4201:
                dismissLoading();
                break;

        }
    }

    /**
     * Hides the toolbar for the active class type, also releases the document menu in class type
     * 0, and stops the board class in every case.
     */
    @Override
    protected void onPenDisconnectedUi() {
        super.onPenDisconnectedUi();
        if (classType == 0) {
            if (menuView != null) {
                menuView.hideToolbar();
            }

            if (docMenuView != null) {
                docMenuView.release();
            }

        } else if (classType == 1) {
            if (leftMenuView != null) {
                leftMenuView.hideToolbar();
            }
        }
        boardView.stopClass(false);
    }

    /**
     * Shows the toolbar for the class type; the board class is started here only for class type 1,
     * since for class type 0 the rejoin path in onRoomJoined starts it.
     */
    @Override
    protected void onClassStarted() {
        if (classType == 0) {
            if (menuView != null) {
                menuView.showToolbar();
            }
        } else if (classType == 1) {
            if (leftMenuView != null) {
                leftMenuView.showToolbar();
            }
        }
        if (classType == 1) {
            if (boardView != null) {
                boardView.startClass();
            }
        }
    }

    /**
     * isResume separates a fresh start from continuing a previous broadcast. Start button gives
     * startLive(false): documents are released and the board class stopped before going live. The
     * continue dialog gives startLive(true): the board and documents are kept. In both cases
     * publishing starts only after the server confirms the live start, with lianmaiStatus set to 3
     * and the stop entry enabled.
     */
    private void startLive(final boolean isResume) {
        showLoading();
        atlasClient.startLive(1, new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                dismissLoading();
                if (classType == 0) {
                    if (!isResume && docMenuView != null) {
                        docMenuView.release();
                    }
                    if (menuView != null) {
                        menuView.setStatusBar(true);
                    }
                }
                if (!isResume) {
                    boardView.stopClass(false);
                }
                startLiveButton.setVisibility(View.GONE);
                lianmaiStatus = 3;

                if (classType == 0) {
                    menuView.setStopLiveEnable(true);
                }
                publishStream();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                ToastUtil.showToast(errMsg);
            }
        });
    }

    /**
     * Synchronized on the activity; shows its own loading overlay because startLive has already
     * dismissed the previous one.
     */
    private synchronized void publishStream() {
        showLoading();
        atlasClient.publish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Tools.log(TAG, "thread:" + Thread.currentThread() + ", onSuccess: [ " + atlasClient.getLocalStreamId() + " ]");
                dismissLoading();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                ToastUtil.showToast(errMsg);
            }
        });
    }

    @Override
    protected void releaseResources() {
        // The continue dialog is dismissed before the parent releases the rest.
        dismissDialogs(continueLiveDialog);
        super.releaseResources();
    }

    @Override
    protected void showMenuTipLocal() {
        // Routes this menu action through the same exit logic as the back key.
        onBackPressed();
    }

    /**
     * Confirmation before ending the broadcast; only the right button acts, by calling stopLive.
     */
    @Override
    protected void onMenuShowPhoto() {
        if (endLiveDialog == null) {
            endLiveDialog = new CCCommonDialog();
            Bundle bundle = endLiveDialog.getBundle("是否结束直播？");
            endLiveDialog.setArguments(bundle);
            endLiveDialog.setButtonListener(new CCCommonDialog.ButtonListener() {
                @Override
                public void onRight() {
                    stopLive();
                }

                @Override
                public void onLeft() {

                }
            });
        }
        endLiveDialog.showDialog(this);
    }

    /**
     * Stops local publishing and, on success, leaves the room; this is the path of leaving while
     * the broadcast keeps going. On failure nothing happens and the teacher stays in the room.
     */
    @Override
    protected void pauseRoomStream() {
        Tools.loge(TAG, "======clickHomeKey===");
        atlasClient.unLocalPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                leaveRoom();
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * While live, the dialog gives two ways out: left leaves through pauseRoomStream, right ends
     * the broadcast and leaves through exitRoom. When not live, the parent's plain exit dialog is
     * used.
     */
    @Override
    public void onBackPressed() {
        if (atlasClient.isRoomLive()) {
            if (exitRoomDialog == null) {
                exitRoomDialog = new CCCommonDialog();
                Bundle bundle = exitRoomDialog.createTypedBundle("正在直播中，是否退出教室？",
                        "仅退出教室", "退出并结束直播", true, 2);
                exitRoomDialog.setArguments(bundle);
                exitRoomDialog.setButtonListener(new CCCommonDialog.ButtonListener() {
                    @Override
                    public void onLeft() {
                        pauseRoomStream();
                    }

                    @Override
                    public void onRight() {
                        exitRoom();
                    }
                });
            }
            exitRoomDialog.showDialog(this);
        } else {
            showExitDialog("是否退出教室？");
        }
    }

    /**
     * Resources are released only after a successful leave; on failure the error is shown and the
     * activity stays.
     */
    private void leaveRoom() {
        atlasClient.leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Tools.log(TAG, "leave room onSuccess:");
                dismissLoading();
                releaseResources();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Tools.log(TAG, "leave room  onFailure ,errCode:" + errCode + ",errMsg:" + errMsg);
                dismissLoading();
                ToastUtil.showToast(errMsg);
            }
        });
    }

    /**
     * When live, the stream is unpublished first and the room is left whether or not that
     * succeeds; otherwise the room is left directly. The loading overlay opened here is closed by
     * leaveRoom's callbacks.
     */
    @Override
    protected void exitRoom() {
        showLoading();
        if (atlasClient.isRoomLive()) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    leaveRoom();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Tools.log(TAG, "errCode:" + errCode + ", errMsg:" + errMsg);
                    ToastUtil.showToast(errMsg);
                    leaveRoom();
                }
            });
        } else {
            leaveRoom();
        }

        // The preference is reset right away, before the asynchronous unpublish and leave
        // complete.
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }

    @Override
    protected void onMenuShowAlbum() {
        showDocLib();
    }

    /**
     * Every click hides the library before acting on the choice.
     */
    private DocLibFragment.DocLibListener docLibListener = new DocLibFragment.DocLibListener() {
        @Override
        public void onClose() {
            hideDocLib();
        }

        @Override
        public void onDocClick(DocLibDocBean doc, int position) {
            hideDocLib();
            // A duplicate or over-limit document is not added; shouldBlockDoc handles the user
            // feedback.
            if (shouldBlockDoc(doc.getId())) {
                return;
            }
            boardView.addDocLib(doc);
        }

        @Override
        public void onVideoClick(final DocLibVideoBean video, int position) {
            hideDocLib();

            // Video and audio from the library need a live room.
            if (!CCAtlasClient.getInstance().isRoomLive()) {
                ToastUtil.showToast(self.getResources().getString(R.string.cc_class_start_tip));
                return;
            }

            if (shouldBlockDoc(video.getId())) {
                return;
            }

            // Open documents are cleared before the media URL is requested, so they are gone even
            // if the request fails.
            docMenuView.clearDocs();

            atlasClient.getMediaVideoUrl(video.getId(), video.getMediaType(), new CCAtlasCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // A null result is ignored; media type 1 is passed to the board as video, any
                    // other type as audio.
                    if (result == null) return;
                    String mediaUrl = result.toString();

                    Tools.log(TAG, "onVideoItem is video:" + (video.getMediaType() == 1));
                    boardView.addPlayerMedia(video.getId(), mediaUrl, video.getTitle(), video.getMediaType() == 1, true);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    LogUtil.e(TAG, "errCode:" + errCode + ",  errMsg:" + errMsg);
                }
            });
        }
    };

    /**
     * On first use the fragment is created, given the listener and added to fl_doc_lib; later it
     * is re-added if detached or simply shown.
     */
    private void showDocLib() {
        Tools.logd(TAG, "open resource lib");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (docLibFragment != null) {
            if (!docLibFragment.isAdded()) {
                ft.add(R.id.fl_doc_lib, docLibFragment).show(docLibFragment).commit();
            } else {
                ft.show(docLibFragment).commit();
            }
        } else {
            docLibFragment = new DocLibFragment();
            docLibFragment.setListener(docLibListener);
            ft.add(R.id.fl_doc_lib, docLibFragment).show(docLibFragment).commit();
        }
    }

    /**
     * Hides the fragment but keeps the instance, so the next showDocLib shows it again instead of
     * creating one.
     */
    private void hideDocLib() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (docLibFragment != null) {
            ft.hide(docLibFragment).commit();
        }
    }

    /**
     * Only drops the reference; the fragment is not removed from the fragment manager here.
     */
    private void releaseDocLib() {
        if (docLibFragment != null) {
            docLibFragment = null;
        }
    }

    /**
     * Only class type 0 applies limits; other class types always return false. With 3 documents
     * open, picking one of them selects it and returns true; with 5 open, a new id shows the
     * max-count dialog and returns true; otherwise false lets the caller add it.
     */
    private boolean shouldBlockDoc(String docId) {
        // 多文档相关
        if (classType == 0) {
            DocListBean existDocBean = docMenuView.findDoc(docId);
            if (existDocBean != null) {
                Tools.log(TAG, "doc  is exist： " + docId);
                docMenuView.notifyDocSelected(existDocBean);
                return true;
            } else if (docMenuView.getDocListCount() >= 5) {
                Tools.log(TAG, "doc num is： " + docMenuView.getDocListCount());
                CCCommonDialog dialog = new CCCommonDialog();
                dialog.setArguments(dialog.createOneButtonBundle(getString(R.string.cc_doc_max_count_hint), "确定", false));
                dialog.showDialog(this);
                return true;
            }
        }
        return false;
    }

    /**
     * While a cycle-live countdown is on screen, the view shows its dialog and false is returned;
     * in every other case true is returned.
     */
    @Override
    protected boolean isPipActive() {
        // 循环连麦倒计时中时弹框提示并拦截
        if (cycleLiveView != null && cycleLiveView.isShowingCountdown()) {
            cycleLiveView.showDialog();
            return false;
        }

        return true;
    }
}
