/*
 * Base activity for a drag-style live classroom. It chooses a one-to-one or one-to-many layout
 * from roomType, then builds the top video strip, the whiteboard, the menus and, for students
 * only, the smart-pen views, and sizes the board to the screen. Room events arrive in onRoomEvent,
 * and whiteboard callbacks arrive through BoardEventHandler; both are routed to those views. DOM
 * sync messages, from the fetched history and from live events, pass through syncDomString and
 * syncDomBean, which move streams between the top strip, the board and the picture-in-picture view
 * and keep streamPosition, domHistory and docReceiveTimes current. Pen work runs through the
 * BlePenStreamManager singleton: requestBluetoothPen enables Bluetooth and location, startBleScan
 * installs the scan callback, and connectPen uses the callbacks built once in initPenCallbacks.
 */
package com.bokecc.room.drag.view.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavex.ble.BlePenStreamManager;
import com.weldavex.ble.callback.BleGattCallback;
import com.weldavex.ble.callback.PenStreamCallback;
import com.weldavex.ble.callback.ScanCallback;
import com.weldavex.ble.model.BleDevice;
import com.weldavex.ble.model.PenCoordinate;
import com.weldavex.ble.exception.BleException;
import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.AndroidBug5497Workaround;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.request.DocumentInfosRequest;
import com.bokecc.room.drag.api.util.MediaPicker;
import com.bokecc.room.drag.api.util.RequestTimeComparator;
import com.bokecc.room.drag.api.util.SystemUtils;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.event.HomeKeyReceiver;
import com.bokecc.room.drag.event.ScreenStateMonitor;
import com.bokecc.room.drag.model.CCViewComparator;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.ble.CCBleUtil;
import com.bokecc.room.drag.view.board.CCBoardViewGroup;
import com.bokecc.room.drag.view.chat.ChatView;
import com.bokecc.room.drag.view.chat.SimpleChatView;
import com.bokecc.room.drag.view.dialog.CCCommonDialog;
import com.bokecc.room.drag.view.dialog.CCLowBatteryDialog;
import com.bokecc.room.drag.view.dialog.CCSmartPenDialog;
import com.bokecc.room.drag.view.interact.CCRoomGroupView;
import com.bokecc.room.drag.view.interact.InteractDialogManager;
import com.bokecc.room.drag.view.menu.ChatMenuHost;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.room.drag.view.menu.MenuCallback;
import com.bokecc.room.drag.view.menu.MenuLeftView;
import com.bokecc.room.drag.view.menu.MenuView;
import com.bokecc.room.drag.view.menu.RoomInfoProvider;
import com.bokecc.room.drag.view.userlist.UserListListener;
import com.bokecc.room.drag.view.video.stream.PipVideoView;
import com.bokecc.room.drag.view.video.stream.StreamVideoView;
import com.bokecc.room.drag.view.video.CCPipView;
import com.bokecc.room.drag.view.video.CCTopView;
import com.bokecc.room.drag.view.widget.CupView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCPracticeInfo;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.dialog.BottomMenuDialog;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.bumptech.glide.Glide;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccchatlibrary.CCChatManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最基础的视频直播
 */
public abstract class RoomDragActivity extends CCRoomActivity {

    /**
     * Reassigned in onPreCreate to the runtime subclass name, so log lines name the concrete
     * activity rather than this abstract base.
     */
    protected String TAG = RoomDragActivity.class.getSimpleName();

    //视频类型, 默认1VN
    protected int classType = TYPE_1VN;
    //1v1 直播
    public static final int TYPE_1V1 = 1;
    //1vn或1v6直播
    public static final int TYPE_1VN = 0;
    //已连接蓝牙设备的存储键
    private static final String BLE_CONNECT_KEY = "cc_ble_device_connect";
    /**
     * Request code for the system enable-Bluetooth screen; onActivityResult retries
     * requestBluetoothPen when it returns RESULT_OK. It must not collide with 0, 1 or 2, which the
     * same switch treats as media-picker results.
     */
    private static final int REQUEST_ENABLE_BLUETOOTH = 13;
    /**
     * Request code for the location-settings screen opened from BoardEventHandler.onPrevPage; on
     * return onActivityResult only clears waitingForResult.
     */
    private static final int REQUEST_LOCATION = 111;
    // 每个 stream 所在的位置：1：拖入文档；2：双击进入文档；3：顶部；5：双击回到顶部
    protected ConcurrentHashMap<String, Integer> streamPosition = new ConcurrentHashMap<>();
    //topView中的大视频
    protected CopyOnWriteArrayList<String> bigStreamUserIds = new CopyOnWriteArrayList<String>();

    //允许使用音视频设备的授权状态， 全体禁音/禁视 true为允许
    protected boolean allowVideo = true;
    /**
     * Refreshed from the interact bean on every microphone-state event; for non-teacher roles it
     * enables or disables the mic button in the active menu.
     */
    protected boolean allAllowAudio = true;

    //麦克风、摄像头开关是否开启, true为开启状态
    protected boolean micOn = false;
    /**
     * Set from the own user's camera events and from the menu toggle; when a photo comes back from
     * the camera (request code 2), local video is re-enabled only if this is true.
     */
    protected boolean cameraOn = false;
    //本地视频是否镜像
    protected boolean localMirror = true;
    //前置还是后置摄像头， true为前置
    protected boolean frontCamera = true;

    /**
     * Default value of mediaId and the fixed doc-list id for the inserted video entry, added on an
     * "init" handler and removed on "close" in updateDocMenu.
     */
    protected static final String VIDEO_KEY = "videokey";


    //插入音视频时，记录插入媒体文件的mediaId
    protected String mediaId = VIDEO_KEY;

    //记录插入媒体文件的name
    protected String insertMediaFileName;

    //每个文档 dom 的最新接收时间
    protected HashMap<String, Long> docReceiveTimes = new HashMap<>();
    protected static final String AUDIO_KEY = "audiokey";

    /**
     * Height in dp reserved above the board in the one-to-many layout; both layoutBoard and
     * calcVideoSize subtract it from the real screen height, and layoutTopViews gives the top
     * strip the same 47dp height.
     */
    public static final int TOP_MARGIN_DP = 47;
    /**
     * History entries of this type are cached in domHistory under their rid, so they can be
     * replayed when that stream's subscription becomes ready.
     */
    protected static final String VIDEO_DONE_TYPE = "videoDone";
    /**
     * DOM type on which syncDomBean removes the shared video from the board.
     */
    protected static final String SHARE_SCREEN_DONE_TYPE = "shareScreenDone";
    /**
     * DOM type for inset playback: position operations resize the doc rectangle, hide and show
     * pause or resume all board media; also used as a domHistory key that is cleared in one-to-one
     * rooms.
     */
    protected static final String INSET_DONE_TYPE = "insetDone";

    protected static final String RECORD_AUDIO_PERMISSION = "android.permission.RECORD_AUDIO";
    public static final String STUDENT_RESOLUTION = "student_resolution";
    public static final String TEACHER_RESOLUTION = "teacher_resolution";

    //角色
    protected final int ROLE_TEACHER = 0;
    /**
     * Role values compared with role; some checks use the literal 0 where others use ROLE_TEACHER,
     * with the same meaning.
     */
    protected final int ROLE_STUDENT = 1;
    protected final int ROLE_ASSISTANT = 2;
    /**
     * Chooses the teacher or student branches: only ROLE_STUDENT finds the pen views and
     * initializes the pen in onRoomJoined, and non-teacher roles get their mic button gated by
     * allAllowAudio.
     */
    protected int role;

    //小房间dom协议缓存Map：dom或dom_brief内容
    protected ConcurrentHashMap<String, String> domHistory = new ConcurrentHashMap<>();

    //Dom 支持/音视频/白板插入小窗 的 type
    protected static final String BACK_TO_WHITEBOARD_TYPE = "backToWhiteBoard";

    //文档宽高比
    protected double docAspectRatio = 16.0d / 9.0d;

    /**
     * Width and height of the right-hand video column in one-to-one rooms, computed in calcDocSize
     * and used as the topView layout size in layoutTopViews.
     */
    protected int pipWidth;

    protected int pipHeight;
    private int pipDefaultWidth = Tools.dipToPixel(320);
    private int pipDefaultHeight = Tools.dipToPixel(180);
    /**
     * Board size in one-to-one rooms; a zero value means calcDocSize has not run yet, and
     * layoutTopViews recomputes it in that case.
     */
    protected int docWidth;

    protected int docHeight;

    /**
     * Horizontal margin that centres the board beside the video column; reused as the topView
     * right margin and as the pen dialogs' offset.
     */
    protected int docLeftMargin;
    protected boolean pipVisible = false;

    /**
     * Board canvas size and left offset for one-to-many rooms, written by calcVideoSize.
     */
    private int screenWidthPx;
    private int screenHeightPx;
    private int leftMarginPx;

    /**
     * Top margin in pixels for the one-to-many board, converted from TOP_MARGIN_DP in
     * calcVideoSize.
     */
    private int topMarginPx;

    protected View statusTipView;

    protected TextView statusTipText;

    //本地推流视图
    protected VideoStreamView localStreamView = new VideoStreamView();
    protected boolean shareScreenFlag = false;

    protected SimpleChatView simpleChatView;
    protected CCRoomGroupView groupView;
    protected ImageView backgroundImageView;

    /**
     * Created in initScreenReceiver and unregistered in onDestroy.
     */
    protected ScreenStateMonitor screenStateReceiver;
    //电子笔
    private CCSmartPenDialog smartPenDialog;
    /**
     * Only found for students, so it stays null otherwise; showLowBatteryTip shows its warning
     * dialog only when this is non-null.
     */
    private CCLowBatteryDialog lowBatteryDialog;
    /**
     * True while a pen practice runs: set at join when the room practice status is 1 and by
     * onPenStateChanged. It gates coordinate forwarding, pen time toasts, dialog battery updates
     * and the low-battery warning.
     */
    private boolean penPracticing;
    /**
     * Last battery level from onPenInfo, initially 0; checked 500 ms after a connection to decide
     * whether to warn below 20.
     */
    private int penBatteryPercent;
    /**
     * Built once, lazily, in initPenCallbacks and passed on every connectPen call, so repeated
     * initialization reuses the same objects.
     */
    private BleGattCallback penConnectCallback;
    private PenStreamCallback penBatteryCallback;
    /**
     * Created on the first startBleScan and dropped in onDestroy.
     */
    private BleScanCallback bleScanCallback;
    /**
     * Set in bindPen before the connect call and again on success; read by the disconnect action,
     * requestBluetoothPen and onDestroy.
     */
    private BleDevice connectedPen;
    protected boolean inRoomFlag = false;
    //连麦排序位置
    protected int lianmaiIndex;
    //页面是否正在关闭
    protected boolean activityClosing = false;
    //计时任务的参数：idle时间
    private int autoHideSeconds;
    //计时任务的参数：是否已开启计时任务
    private boolean autoHideRunning;
    //计时任务handler
    private Handler uiHandler = new Handler();
    //视频位置：顶部
    protected final int LOCATION_TOP = 0;

    //小窗
    protected final int LOCATION_PIP = 1;
    //全屏
    protected final int LOCATION_FULL = 2;

    protected boolean autoHideEnabled = true;
    protected InteractDialogManager interactController;
    protected DocMenuView docMenuView;

    /**
     * True while another screen or picker is expected to return (Bluetooth enable, location
     * settings, image picker, camera menu). While it is set, onPause leaves the stream running,
     * and screen-off or the home key pause it instead; onActivityResult, startBleScan and
     * onNoLocationPermission clear it.
     */
    private boolean waitingForResult;
    /**
     * Created once on the first low-battery warning and reused, so repeated state-5 reports never
     * stack dialogs.
     */
    private CCCommonDialog penInfoDialog;
    protected CupView cupView;
    protected CCBoardViewGroup boardView;
    protected CCTopView topView;
    protected CCPipView pipView;
    protected MenuView menuView;
    /**
     * Co-streaming state written only through setLianmaiStatus on the UI thread; when it is 1,
     * user-list events re-sort the queue to recompute lianmaiIndex.
     */
    protected int lianmaiStatus = 0;

    /**
     * Present only in one-to-one rooms; the auto-hide timer and the touch overlay show and hide
     * it.
     */
    protected MenuLeftView leftMenuView;
    /**
     * Only the screen-off callback acts; it pauses the stream when waitingForResult is set,
     * because onPause skipped the pause in that case.
     */
    ScreenStateMonitor.ScreenStateCallback screenStateListener = new ScreenStateMonitor.ScreenStateCallback() {
        // 屏幕亮
        @Override
        public void onScreenOn() {
            Tools.log(TAG, ">>>>>>>>>>>>>>  onScreenOn()");
        }

        // 屏幕灭
        @Override
        public void onScreenOff() {
            Tools.log(TAG, ">>>>>>>>>>>>>>  onScreenOff()");
            onScreenOffPause();
        }

        // 屏幕解锁
        @Override
        public void onUserPresent() {
            Tools.log(TAG, ">>>>>>>>>>>>>>  onUserPresent()");
        }
    };
    /**
     * The user list asks for confirmation through the subclass's isPipActive.
     */
    private UserListListener userListCallback = new UserListListener() {
        @Override
        public boolean confirm() {
            return isPipActive();
        }
    };
    //空闲超过10秒隐藏左侧菜单
    private final Runnable autoHideTask = new Runnable() {
        @Override
        public void run() {
            // Lets a run that was already queued end quietly after stopAutoHide has cleared the
            // flag.
            if (!autoHideRunning) {
                return;
            }
            // Counts one-second ticks since the last touch on the top overlay, which resets it to
            // 0. The first run comes 1000 ms after startAutoHide and makes it 1; the eleventh run
            // makes it 11, passes the greater-than-10 test and hides the menu about 11 seconds
            // after the last reset.
            autoHideSeconds++;
            if (autoHideSeconds > 10) {
                leftMenuView.setVisibility(View.GONE);
                leftMenuView.release();
                // Clears the flag and the counter, so the next touch on a hidden menu can start a
                // fresh timer.
                stopAutoHide();
                return;
            }
            // Reposts only while the timer keeps running.
            uiHandler.postDelayed(this, 1000);
        }
    };
    /**
     * True while a top video is mirrored in pipView: set in onPipTopVideo, cleared by
     * restorePipVideo, and also reset when pipView reports no video.
     */
    protected boolean pipActive;
    private BoardEventHandler boardEventListener = new BoardEventHandler();
    /**
     * Records where the pip stream came from: LOCATION_PIP when it sits on the board, LOCATION_TOP
     * when it is in the top strip, and -1 when nothing is shown.
     */
    private int pipLocation = -1;

    @Override
    protected void onPreCreate() {
        // Room type 1 gives a one-to-one room with the default 16:9 board; type 2 is also
        // one-to-one but switches the board to 4:3; any other value keeps one-to-many with 16:9.
        // initViews and layoutBoard branch on the classType set here.
        switch (roomType) {
            case 1: {
                classType = RoomDragActivity.TYPE_1V1;
                break;
            }
            case 2: {
                classType = RoomDragActivity.TYPE_1V1;
                docAspectRatio = 4.0d / 3.0d;
                break;
            }
            default:
                classType = RoomDragActivity.TYPE_1VN;
                break;
        }
        TAG = getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cc_activity_room_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
        // 初始化监听消息
        initScreenReceiver();
        // Resets the stored teacher-permission flag on each creation; onSetTeacherStatus writes it
        // again when permission changes.
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }

    /**
     * 请求文档历史记录并还原
     */
    protected void loadDocHistory() {
        // Fetches the room's DOM history for this user and live session and replays it in sorted
        // order; every failure is only logged.
        Tools.log(TAG, "getAllView request history data");
        new DocumentInfosRequest(atlasClient.getRoomId(), atlasClient.getUserId(), CCAtlasClient.getInstance().getInteractBean().getLiveId(), new DocumentInfosRequest.ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Tools.log(TAG, "getAllView onSuccess" + result);
                try {
                    JSONObject jsonObjectROOT = new JSONObject(result);
                    // "data" and its "docs" array are required, and a missing key throws into the
                    // catch; "doc_latest_pages" is optional and, when present, is a JSON string
                    // parsed into the page list passed to every replay.
                    JSONObject jsonObject = jsonObjectROOT.getJSONObject("data");
                    JSONArray jsonArray = jsonObject.getJSONArray("docs");
                    String doc_latest_pages = jsonObject.optString("doc_latest_pages");
                    ArrayList<DocPageInfo> docPageInfos = null;
                    if (!TextUtils.isEmpty(doc_latest_pages)) {
                        Gson gson = new Gson();
                        docPageInfos = gson.fromJson(doc_latest_pages, new TypeToken<List<DocPageInfo>>() {
                        }.getType());
                    }
                    // The same docs are parsed twice: as beans for sorting and as the raw JSON
                    // array that is replayed, so both must keep the same order before sorting.
                    ArrayList<DomVideoBean> domVideoBeans = new Gson().fromJson(jsonObject.getString("docs"), new TypeToken<List<DomVideoBean>>() {
                    }.getType());
                    // Keyed by object identity, so beans that compare equal still map to their own
                    // raw JSON element; index i of the bean list pairs with index i of jsonArray.
                    IdentityHashMap<DomVideoBean, Object> rawDocs = new IdentityHashMap<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        rawDocs.put(domVideoBeans.get(i), jsonArray.get(i));
                    }
                    // Sorting the beans and then rebuilding the raw array in that order makes the
                    // replay loop follow the comparator's order rather than the server's.
                    Collections.sort(domVideoBeans, new CCViewComparator());
                    JSONArray sortedDocs = new JSONArray();
                    for (DomVideoBean bean : domVideoBeans) {
                        sortedDocs.put(rawDocs.get(bean));
                    }
                    jsonArray = sortedDocs;
                    // The media map from "doc_medias" is handed to the board before the replay
                    // loop runs.
                    loadDocMedias(jsonObject);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A videoDone entry is kept in domHistory under its rid for replay when
                        // that stream subscribes; every entry, cached or not, is also replayed now
                        // with dataStatus 0.
                        if (VIDEO_DONE_TYPE.equals(((JSONObject) jsonArray.get(i)).optJSONObject("value").optString("type"))) {
                            String rid = ((JSONObject) jsonArray.get(i)).optJSONObject("value").optString("rid");
                            domHistory.put(rid, jsonArray.getJSONObject(i).toString());
                        }
                        syncDomString(jsonArray.getJSONObject(i).toString(), docPageInfos, 0);
                    }
                    // Installed after the cache is filled, so a stream that becomes ready finds
                    // its cached entry.
                    bindSubStreamListener();
                    if (null != topView) {
                        // topView receives the same map instance, so removals through
                        // removeDomCache reach both.
                        topView.setDomHistoryHashMap(domHistory);
                    }
                    // Drawing history loads after the DOM replay, and only if nothing above threw;
                    // a parse error skips it as well.
                    boardView.loadDrawHistory();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Tools.log(TAG, errorMsg);
            }
        });
    }

    /**
     * 当前方法作用: 布局白板并初始化蓝牙笔相关
     */
    @Override
    protected void onRoomJoined() {
        // The board is laid out for both roles; everything below concerns the pen and runs only
        // for students.
        layoutBoard();
        if (role == ROLE_STUDENT) {
            CCPracticeInfo practiceInfo = atlasClient.getInteractBean().getPracticeInfo();
            int roomPracticingStatus = practiceInfo.getRoomPracticingStatus();
            // When the app's package name equals the demo package, the built-in demo license
            // replaces bleLicense.
            if (TextUtils.equals(self.getPackageName(), "com.bokecc.ccsskt.example")) {
                bleLicense = CCBleUtil.DEMO_LICENSE.getBytes();
            }
            // Without a license the pen is never initialized, and no practice dialog appears even
            // if a practice is running.
            if (null == bleLicense) {
                Tools.logw(TAG, "bleLicenseKey is null");
            } else {
                Tools.log(TAG, "have ble permission");
                initBlePen(bleLicense);
                if (roomPracticingStatus == 1) {
                    penPracticing = true;
                    // A practice already running at join gets its timestamp shifted by
                    // joinDuration plus 1000; for example start 5000 and joinDuration 2000 give
                    // 8000. The start time is then zeroed on the shared info object so it is not
                    // applied again.
                    long timestamp = practiceInfo.getStartTime() + joinDuration + 1000;
                    practiceInfo.setStartTime(0);
                    boardView.showPracticeDialog(roomPracticingStatus, practiceInfo.getTeacherSubUserId(), timestamp, true);
                }
            }
        } else {
            Tools.logw(TAG, "No Bluetooth device access for mRole:" + role);
        }
    }

    //初始化蓝牙点阵笔
    private void initBlePen(byte[] bleLicense) {
        // init returns false when the license or BLE support fails, and then only a toast is
        // shown, no callbacks are built and no connection can be made.
        boolean sendBlePermission = BlePenStreamManager.getInstance().init(self, bleLicense);
        Tools.logw(TAG, "ble pen init start status:" + sendBlePermission);
        if (sendBlePermission) {
            // Auto-connect is off, so a connection only starts through connectPen when the user
            // picks a device in the pen dialog.
            BlePenStreamManager.getInstance().setAutoConnect(false);//不要自动连接
            initPenCallbacks();
        } else {
            Toast.makeText(RoomDragActivity.this, "初始化失败，请到开放平台申请授权或检查设备是否支持蓝牙BLE", Toast.LENGTH_LONG).show();
        }
    }

    //蓝牙相关回调监听
    private void initPenCallbacks() {
        if (penBatteryCallback == null) {
            penBatteryCallback = new PenStreamCallback() {
                @Override
                public void onPenInfo(int batteryPercent, int memoryPercent, int offlineDataLength) {
                    // The level is stored and sent to the board whether or not a practice is
                    // running; the dialog is updated only during practice.
                    penBatteryPercent = batteryPercent;
                    Tools.log(TAG, "batteryPercent: " + batteryPercent + "%, memoryPercent:" + memoryPercent);
                    if (smartPenDialog != null && penPracticing) {
                        smartPenDialog.updateBatteryAndMemory(batteryPercent, memoryPercent);
                    }
                    boardView.setPracticeState(batteryPercent);
                }

                @Override
                public void onCoordinate(PenCoordinate penCoordinate) {
                    // Pen strokes are dropped when the room is not live or no practice is running;
                    // otherwise each coordinate goes to the board.
                    if (!atlasClient.isRoomLive()) {
                        Tools.log(TAG, "onCoordDraw class is already end");
                        return;
                    }
                    if (!penPracticing) {
                        Tools.log(TAG, "onCoordDraw practice is already end");
                        return;
                    }
                    boardView.onCoordDrawMessage(penCoordinate);
                }

                @Override
                public void onVersionInfo(String hardVersion, String softVersion, String syncNum) {

                }

                @Override
                public void onStateChanged(int disconnectState) {
                    Tools.log(TAG, " onWarnActiveReport：" + disconnectState + ",Thread:" + Thread.currentThread());
                    showLowBatteryTip(disconnectState);
                }

                @Override
                public void onTimeData(int tag, long time) {
                    if (!penPracticing) {
                        return;
                    }
                    // Tag 1 carries the pen clock: when it is more than 60,000 ms away from the
                    // phone (for example 90 s behind), the pen is reset to the phone's time, and
                    // the reported time is toasted. Tag 2 reports the power-off time in minutes.
                    if (tag == 1) {
                        long currentTime = System.currentTimeMillis();
                        if (Math.abs(time - currentTime) > 60 * 1000) {
                            BlePenStreamManager.getInstance().setPenTime(currentTime);
                        }
                        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS",
                                Locale.CHINA).format(new Date(time));
                        Toast.makeText(self, date, Toast.LENGTH_SHORT).show();
                    } else if (tag == 2) {
                        Tools.log(TAG, "onPenTimeOrPenOffTime: " + time);
                        Toast.makeText(self, "关机时间：" + time + " minute", Toast.LENGTH_SHORT).show();
                    }
                }
            };
        }
        if (penConnectCallback == null) {
            penConnectCallback = new BleGattCallback() {
                @Override
                public void onStartConnect() {
                    // connectedPen is already set by bindPen before the connect call, which is why
                    // its name can be logged here and in onConnectFail.
                    Tools.log(TAG, "正在连接蓝牙点阵笔:" + connectedPen.getName());
                }

                @Override
                public void onConnectFail(BleDevice device, BleException exception) {
                    Tools.log(TAG, connectedPen.getName() + ":onConnectFail");
                    if (smartPenDialog != null) {
                        // On failure the dialog shows state 5 together with the current practice
                        // flag.
                        smartPenDialog.showState(5, penPracticing);
                    }
                }

                @Override
                public void onConnectSuccess(BleDevice device) {
                    // Reports "1" to the room on connect; onDisConnected reports "0".
                    atlasClient.sendBluetoothStatus("1");
                    if (smartPenDialog != null) {
                        smartPenDialog.onConnected(device);
                    }
                    boardView.showPractice();
                    connectedPen = device;
                    if (penPracticing) {
                        Tools.showToast(Tools.getString(R.string.cc_ble_pen_connected));
                    }
                    Tools.log(TAG, connectedPen.getName() + ":onConnectSuccess");
                    BlePenStreamManager.getInstance().enableBootMode();

                    // After 500 ms, a stored level below 20 raises the same warning path as a
                    // state-5 report. The level is whatever onPenInfo last set, 0 if none has
                    // arrived yet.
                    boardView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (penBatteryPercent < 20) {
                                showLowBatteryTip(5);
                            }
                        }
                    }, 500L);
                }

                @Override
                public void onDisConnected(boolean isDisconnectedAcitve, BleDevice device) {
                    // The disconnect toast is skipped while finishing; the status report and the
                    // UI reset still run.
                    if (!isFinishing()) {
                        Tools.showToast(Tools.getString(R.string.cc_ble_pen_disconnected));
                    }
                    atlasClient.sendBluetoothStatus("0");
                    if (smartPenDialog != null) {
                        smartPenDialog.removeDevice(device);
                        smartPenDialog.showState(1, penPracticing);
                    }
                    boardView.hidePractice();
                    Tools.log(TAG, "isActiveDisConnected:" + isDisconnectedAcitve + "    onDisConnected: " + device.getName());
                }
            };
        }
    }

    /**
     * Shows the one-button low-battery dialog only when practicing, the low-battery view exists
     * and the state is 5, and only if it is not already showing. The board receives every state
     * while practicing; any exception is handled without rethrowing.
     */
    private void showLowBatteryTip(int disconnectState) {
        try {
            if (penPracticing && lowBatteryDialog != null) {
                if (disconnectState == 5 && lowBatteryDialog != null) {
                    if (penInfoDialog == null) {
                        penInfoDialog = new CCCommonDialog();
                        penInfoDialog.setArguments(penInfoDialog.createOneButtonBundle(getString(R.string.cc_pen_low_battery), "确定", true));
                    }
                    if (penInfoDialog.getDialog() == null || !penInfoDialog.getDialog().isShowing()) {
                        penInfoDialog.showDialog(this);
                    }
                }
            }
            if (penPracticing) {
                boardView.updatePractice(disconnectState);
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    private void connectPen(BleDevice device) {
        // A device that is already connected is only logged; otherwise the running scan is stopped
        // before binding.
        boolean connected = BlePenStreamManager.getInstance().isDeviceConnected(device);
        if (!connected) {
            BlePenStreamManager.getInstance().stopScan();
            bindPen(device);
        } else {
            Tools.logw("QQ", "蓝牙设备 已经连接");
        }
    }

    protected void bindPen(BleDevice device) {
        // Stored before connecting so the connect callbacks can name the device even before
        // success.
        connectedPen  = device;
        BlePenStreamManager.getInstance().connectPen(device, penConnectCallback, penBatteryCallback);
    }

    //检查蓝牙状态，就绪后请求定位权限以扫描蓝牙笔
    public void requestBluetoothPen() {
        // An existing connection just re-reports status "1" to the room and skips scanning.
        if (connectedPen != null && BlePenStreamManager.getInstance().isDeviceConnected(connectedPen)) {
            atlasClient.sendBluetoothStatus("1");
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth, so only a toast is shown.
        if (adapter == null) {
            Toast.makeText(this, "检查设备是否支持蓝牙BLE", Toast.LENGTH_LONG).show();
        } else {
            // Set before leaving the activity, so the onPause caused by the system screen does not
            // pause the stream.
            waitingForResult = true;
            if (!adapter.isEnabled()) {
                Toast.makeText(this, getString(R.string.cc_saas_please_open_blue), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The user's answer comes back to onActivityResult with REQUEST_ENABLE_BLUETOOTH,
                // which calls this method again on RESULT_OK.
                startActivityForResult(intent, REQUEST_ENABLE_BLUETOOTH);
            } else {
                // The location permission step is delegated to LocationPermissionHelper;
                // startBleScan and onNoLocationPermission are the public follow-ups and both clear
                // waitingForResult.
                LocationPermissionHelper.requestLocationPermission(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the same helper so it can finish the location step.
        LocationPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    private void initScreenReceiver() {
        // Screen-off and the home and recent-apps keys all go through onScreenOffPause; screen-on,
        // unlock and the assist key only log.
        screenStateReceiver = new ScreenStateMonitor(this);
        screenStateReceiver.setCallback(screenStateListener);
        SystemUtils.registerHomeKeyReceiver(this, new HomeKeyReceiver.HomeKeyListener() {
            @Override
            public void onClick() {
                onScreenOffPause();
                Tools.log(TAG, ">>>>>>>>>>>>>>  oid onClick()");
            }

            @Override
            public void onRecentApps() {
                onScreenOffPause();
                Tools.log(TAG, ">>>>>>>>>>>>>>  onSwitchClick");
            }

            @Override
            public void onAssist() {
                Tools.log(TAG, ">>>>>>>>>>>>>>  onLongClick()");
            }
        });
    }

    /**
     * 屏幕关闭或回到桌面时，若正等待其他页面返回则暂停
     */
    private void onScreenOffPause() {
        // Pairs with onPause: when onPause skipped pausing because a result was pending, leaving
        // the device still pauses the stream.
        if (waitingForResult) {
            pauseRoomStream();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Tools.log(TAG, "====onPause==进入后台");
        // With a result pending, the stream keeps running while the picker or system screen is in
        // front; a finishing activity is not paused either.
        if (waitingForResult) {
            return;
        }
        if (!isFinishing()) {
            pauseRoomStream();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (boardView != null) {
            // The board gets the resume signal whenever the activity resumes, paired with the
            // board's onStop in onStop.
            boardView.onResume();
        }
    }

    @Override
    protected void initViews() {
        // The board container receives the one-to-one or one-to-many layout chosen in onPreCreate,
        // and the later view lookups branch on the same classType.
        FrameLayout boardLayout = (FrameLayout) findViewById(R.id.cc_activity_room_board_fl);
        //初始化不同房间类型
        if (classType == RoomDragActivity.TYPE_1V1) {
            boardLayout.addView(getLayoutInflater().inflate(R.layout.cc_activity_room_1v1_layout, null));
        } else {
            //添加 1v6/1vn 视图
            boardLayout.addView(getLayoutInflater().inflate(R.layout.cc_activity_room_1vn_layout, null));
        }

        //初始化顶部视频列表
        topView = (CCTopView) findViewById(R.id.cc_activity_room_top_video_view);
        topView.setTopViewRoomType(classType);
        pipView = (CCPipView) findViewById(R.id.cc_activity_room_pip_view);
        interactController = new InteractDialogManager(this);
        if (classType == RoomDragActivity.TYPE_1V1) {
            // One-to-one only: any touch on the overlay shows a hidden left menu and starts the
            // idle timer, and always resets the idle count; returning false lets the touch pass
            // through.
            findViewById(R.id.topTouchView).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (leftMenuView.getVisibility() == View.GONE) {
                        leftMenuView.setVisibility(View.VISIBLE);
                        startAutoHide();
                    }
                    autoHideSeconds = 0;
                    return false;
                }
            });
        }

        backgroundImageView = (ImageView) findViewById(R.id.backgroundImage);
        statusTipView = findViewById(R.id.student_room_status_tip);
        statusTipText = (TextView) findViewById(R.id.student_room_status_tip_tv);
        cupView = (CupView) findViewById(R.id.room_cup_view);

        boardView = (CCBoardViewGroup) findViewById(R.id.cc_activity_room_board_view);
        boardView.setStreamViewRoomType(classType);
        // Feeds the menus the room name, start time and toggle actions, each of which calls
        // atlasClient and updates the matching state field.
        RoomInfoProvider provider = new RoomInfoProvider() {
            @Override
            public long getStartTime() {
                try {
                    // The start time is the live time parsed as a long; it is 0 when the room is
                    // not live or the value cannot be parsed.
                    if (atlasClient.isRoomLive()) {
                        return Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            public String getRoomName() {
                // An empty name is returned when the client has no room yet.
                return CCAtlasClient.getInstance().getRoom() == null ? "" : CCAtlasClient.getInstance().getRoom().getRoomName();
            }

            @Override
            public void onStartClass() {
                onMenuShowPhoto();
            }

            @Override
            public void onEndClass() {
                showMenuTipLocal();
            }

            @Override
            public boolean isMicOn() {
                return cameraOn;
            }

            @Override
            public void onMicToggle(boolean micOn) {
                if (micOn) {
                    RoomDragActivity.this.atlasClient.enableVideo(true);
                    cameraOn = true;
                } else {
                    RoomDragActivity.this.atlasClient.disableVideo(true);
                    cameraOn = false;
                }
            }

            @Override
            public boolean isCameraOn() {
                return frontCamera;
            }

            @Override
            public void onCameraToggle(boolean cameraOn) {
                if (cameraOn) {
                    atlasClient.setLocalVideoMirror(localMirror);//保证切换摄像头后镜像
                } else {
                    atlasClient.setLocalVideoMirror(false);
                }
                atlasClient.switchCamera();
                frontCamera = cameraOn;
            }

            @Override
            public boolean isRecording() {
                return micOn;
            }

            @Override
            public void onRecordToggle(boolean recording) {
                if (recording) {
                    RoomDragActivity.this.atlasClient.enableAudio(true);
                    micOn = true;
                } else {
                    RoomDragActivity.this.atlasClient.disableAudio(true);
                    micOn = false;
                }
            }

            @Override
            public boolean isLive() {
                return localMirror;
            }

            @Override
            public void onLiveToggle(boolean live) {
                atlasClient.setLocalVideoMirror(live);
                localMirror = live;
            }
        };
        // Opening the image picker or the big-picture view counts as a pending result, so the
        // following onPause keeps the stream running.
        ChatView.OperationListener mChatViewOperationListenerApi = new ChatView.OperationListener() {
            @Override
            public void onImagePickerOpen() {
                waitingForResult = true;
            }

            @Override
            public void onBigPictureOpen() {
                waitingForResult = true;
            }
        };
        // The same doc menu listener from the board serves both the one-to-one left menu and the
        // one-to-many doc menu.
        MenuCallback docMenuListener = boardView.getDocMenuListener();
        if (classType == RoomDragActivity.TYPE_1V1) {
            leftMenuView = (MenuLeftView) findViewById(R.id.menu_view_left_1V1);
            leftMenuView.setupMenu(self, role == ROLE_TEACHER, provider, docMenuListener);
            leftMenuView.setMicClickStatus(true);

            simpleChatView = (SimpleChatView) findViewById(R.id.simple_chat_view);
            simpleChatView.setVisibility(View.VISIBLE);
            simpleChatView.setChatListener(mChatViewOperationListenerApi);
            // One-to-one rooms start the idle timer right away, so the left menu hides about 11
            // seconds after entry without touches.
            startAutoHide();
        } else if (classType == RoomDragActivity.TYPE_1VN) {
            menuView = (MenuView) findViewById(R.id.menu_view_rl);
            menuView.setVisibility(View.VISIBLE);
            menuView.setUserListRole(role);
            // role == 0 is the teacher check here, the same test as ROLE_TEACHER elsewhere.
            menuView.setupMenu(self, role == 0, provider, new MenuVisibilityCallback(), userListCallback);

            docMenuView = (DocMenuView) findViewById(R.id.menu_view_left);
            docMenuView.setVisibility(View.VISIBLE);
            docMenuView.setupMenu(self, role == ROLE_TEACHER, docMenuListener);
            docMenuView.setListener(new DocMenuView.DocListListener() {
                @Override
                public void onDocSelected(DocListBean visibleDoc) {
                    // Type 3 entries, which syncDomDocument adds for history documents, reopen
                    // their doc view on the board; any other type, such as the type-1 inserted
                    // video, only changes the player state. Either way the list is enabled again.
                    if (visibleDoc.getType() == 3) {
                        if (null != boardView) {
                            boardView.addDocView(null, visibleDoc.getId(), null, true);
                        }
                    } else {
                        if (null != boardView) {
                            boardView.setPlayerState(true, false);
                        }
                    }
                    docMenuView.setDocListEnabled(true);
                }

                @Override
                public void onDocListToggled(boolean show) {

                }

                @Override
                public void onDocListShown() {
                    // Showing the doc list calls setBoardFullScreen; hiding it calls
                    // setBoardWindowed, so the board's doc state follows the list.
                    setBoardFullScreen(true);
                }

                @Override
                public void onDocListHidden() {
                    setBoardWindowed(true);
                }
            });
            menuView.setChatListener(mChatViewOperationListenerApi);
        }
        //初始化蓝牙电子笔view
        if (role == ROLE_STUDENT) {
            // Pen views exist only for students, so every other use of smartPenDialog and
            // lowBatteryDialog checks for null.
            smartPenDialog = (CCSmartPenDialog) findViewById(R.id.smart_pen_view);
            lowBatteryDialog = (CCLowBatteryDialog) findViewById(R.id.smart_pen_low_battery_view);
            smartPenDialog.setListener(new CCSmartPenDialog.SmartPenListener() {
                @Override
                public void startScan() {
                    requestBluetoothPen();
                }

                @Override
                public void connectDevice(BleDevice device) {
                    // A running scan is stopped before connecting; connectPen stops it again when
                    // the device is not yet connected.
                    if (penScanning) {
                        try {
                            BlePenStreamManager.getInstance().stopScan();
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                    connectPen(device);
                }

                @Override
                public void disconnect() {
                    // Overwrites the stored connection entry with a fixed string before asking the
                    // manager to drop the current pen.
                    SPUtil.getIntsance().put(BLE_CONNECT_KEY, "bleStr");
                    BlePenStreamManager.getInstance().disconnectPen(connectedPen);
                }

                @Override
                public void onPenClose() {
                    // Clearing penScanning before stopping makes the later onScanFinished treat
                    // the results as a manual close and ignore them; stopScan below does the same.
                    if (penScanning) {
                        penScanning = false;
                        try {
                            BlePenStreamManager.getInstance().stopScan();
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                }

                @Override
                public void stopScan() {
                    if (penScanning) {
                        penScanning = false;
                        try {
                            BlePenStreamManager.getInstance().stopScan();
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                }
            });
        }

    }

    public void startBleScan() {
        // Clears the pending-result flag and hands the scan callback, created once, to the
        // manager.
        waitingForResult = false;
        if (bleScanCallback == null) {
            bleScanCallback = new BleScanCallback();
        }
        BlePenStreamManager.getInstance().setScanListener(bleScanCallback);
    }

    /**
     * Clears the pending flag and warns that pens may not be found without location permission.
     */
    public void onNoLocationPermission() {
        waitingForResult = false;
        Tools.showToast("没有位置权限可能无法找到蓝牙笔");
    }

    /**
     * Set true in onScanStarted and cleared by a manual stop or by onScanFinished, so each scan
     * result is handled at most once.
     */
    private boolean penScanning;

    private void startAutoHide() {
        // Returns if the timer is already running, so a touch during a countdown never posts a
        // second copy of the task.
        if (autoHideRunning || uiHandler == null || autoHideTask == null) {
            return;
        }
        autoHideRunning = true;
        uiHandler.postDelayed(autoHideTask, 1000L);
    }

    private void stopAutoHide() {
        if (!autoHideRunning) {
            return;
        }
        autoHideRunning = false;
        autoHideSeconds = 0;
        uiHandler.removeCallbacks(autoHideTask);
    }

    /**
     * Passes the flag to the board's doc state and puts the player in the (false, false) state;
     * setBoardWindowed uses (true, false).
     */
    private void setBoardFullScreen(final boolean full) {
        if (null != boardView) {
            boardView.setDocEnabledLegacy(full);
        }
        if (null != boardView) {
            boardView.setPlayerState(false, false);
        }
    }

    private void setBoardWindowed(final boolean windowed) {
        if (null != boardView) {
            boardView.setDocVisibleLegacy(windowed);
        }
        if (null != boardView) {
            boardView.setPlayerState(true, false);
        }
    }

    /**
     * 1V1使用，计算白板与右侧视频区的尺寸
     */
    protected void calcDocSize() {
        // Example with a 2000 x 1000 px activity and a 20 px margin: the video column is 400 + 20
        // = 420 wide, and pipHeight = (300 + 20) * 2 = 640. docHeight = 1000 - 40 = 960; for 16:9,
        // docWidth = 960 * 16 / 9 = 1706.
        int activityWidth = DensityUtil.getWidth(this);
        int activityHeight = DensityUtil.getHeight(this);
        int margin = Tools.dipToPixel(10);
        int pipSubWidth = (int) (activityWidth * 0.2);
        int pipSubHeight = pipSubWidth * 3 / 4;
        pipWidth = pipSubWidth + margin;
        pipHeight = (pipSubHeight + margin) * 2;

        docHeight = activityHeight - margin * 2;
        if (roomType == 1) {
            docWidth = docHeight * 16 / 9;
            docAspectRatio = 16.0d / 9.0d;
        } else if (roomType == 2) {
            docAspectRatio = 4.0d / 3.0d;
            docWidth = docHeight * 4 / 3;
        }
        //可显示宽度
        int maxDisplayWidth = activityWidth - pipWidth - margin * 2;
        // Continuing the example, the space left is 2000 - 420 - 40 = 1540; since 1706 > 1540, the
        // width becomes 1540 and the height 1540 * 9 / 16 = 866. The left margin is then (2000 -
        // 420 - 1540) / 2 = 20. For room types other than 1 and 2, docWidth keeps its previous
        // value.
        if (docWidth > maxDisplayWidth) {
            docWidth = maxDisplayWidth;
            if (roomType == 1) {
                docHeight = docWidth * 9 / 16;
            } else if (roomType == 2) {
                docHeight = docWidth * 3 / 4;
            }
        }
        //计算左边距
        docLeftMargin = (activityWidth - pipWidth - docWidth) / 2;
    }

    /**
     * 1V6使用，根据设备屏幕宽高决定view的大小
     */
    private void calcVideoSize() {
        // Example: a real height of 1080 px, a 141 px top margin and 60 px reserved give a height
        // of 879; 879 * 16 / 9 gives a width of 1562. On a 2340 px wide screen there is no clamp
        // and the left margin is (2340 - 1562) / 2 = 389.
        topMarginPx = DensityUtil.dp2px(this, TOP_MARGIN_DP);
        int screenHeight = DensityUtil.getRealHeight(this).y;
        Tools.log(TAG, "screenHeight:" + screenHeight + ", topMargin:" + topMarginPx);
        //高度不小于1080时再预留20dp
        int navigationBarHeight = DensityUtil.getRealHeight(this).y >= 1080 ? DensityUtil.dp2px(this, 20) : 0;
        // boardView高度 - 上边距 - 下边距navigationBarHeight
        screenHeightPx = (screenHeight - topMarginPx - navigationBarHeight);
        // boardView画布宽度
        screenWidthPx = (int) (screenHeightPx * docAspectRatio);
        //取最小值
        int screenWidth = DensityUtil.getWidth(this);
        // When the aspect-ratio width is wider than the screen, the width is set to the screen
        // width and the height is derived back from the ratio, so the board always fits both ways.
        if (screenWidthPx > screenWidth) {
            screenWidthPx = screenWidth;
            screenHeightPx = (int) (screenWidthPx / docAspectRatio);
        }
        //画布左边距
        leftMarginPx = (screenWidth - screenWidthPx) / 2;
    }

    protected void layoutBoard() {
        // The one-to-one path reuses calcDocSize's fields and sizes the pen dialogs to the board
        // width and margin.
        if (classType == TYPE_1V1) {
            calcDocSize();
            boardView.setupBoard(self, role, true, docWidth, docHeight, docAspectRatio);
            int streamWidth = docWidth;
            if (smartPenDialog != null) {
                smartPenDialog.setDialogWidth(streamWidth, docLeftMargin);
            }
            if (lowBatteryDialog != null) {
                lowBatteryDialog.setDefaultWidth(streamWidth, docLeftMargin);
            }
        } else if (classType == TYPE_1VN) {
            // Repeats calcVideoSize's math into locals; the pixel fields are written only when
            // layoutTopViews calls calcVideoSize.
            int topMargin = DensityUtil.dp2px(this, TOP_MARGIN_DP);
            int screenHeight = DensityUtil.getRealHeight(this).y;
            Tools.log(TAG, "screenHeight:" + screenHeight + ", topMargin:" + topMargin);
            //高度不小于1080时再预留20dp
            int navigationBarHeight = DensityUtil.getRealHeight(this).y >= 1080 ? DensityUtil.dp2px(this, 20) : 0;
            // boardView高度 - 上边距 - 下边距navigationBarHeight
            int screenHeight2 = (screenHeight - topMargin - navigationBarHeight);
            // boardView画布宽度
            int screenWidth2 = (int) (screenHeight2 * docAspectRatio);
            //取最小值
            int screenWidth = DensityUtil.getWidth(this);
            if (screenWidth2 > screenWidth) {
                screenWidth2 = screenWidth;
                screenHeight2 = (int) (screenWidth2 / docAspectRatio);
            }
            boardView.setupBoard(self, role, false, screenWidth2, screenHeight2, docAspectRatio);
        }
        // Runs for both layouts after setupBoard, connecting the board to BoardEventHandler.
        boardView.bindActivity(self, boardEventListener);
    }


    /**
     * 设置用户的老师权限
     *
     * @param userId  用户ID
     * @param isAllow 是否允许
     */
    public void onSetTeacherStatus(String userId, boolean isAllow) {
        try {
            // Stores the new flag in preferences and makes the board clickable or not to match it.
            SPUtil.getIntsance().put("setTeacherPermission", isAllow);
            // Permission type 4 is the same one the 4153 event uses for teacher status in the top
            // strip.
            topView.updateStreamPermission(userId, isAllow, false, 4);
            boardView.setViewClickable(isAllow);
            if (classType == TYPE_1VN) {
                if (docMenuView != null) {
                    docMenuView.setAuthTeacher(isAllow);
                }
                if (menuView != null) {
                    menuView.refreshUserList();
                }
            } else if (classType == TYPE_1V1) {
                if (leftMenuView != null) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 画笔权限变化
     *
     * @param userId  接收权限的用户id
     * @param isAllow 是否有画笔权限
     */
    public void onStreamAuthDraw(String userId, boolean isAllow) {
        try {
            // Only the user's own menus change: an event about someone else just refreshes the
            // one-to-many user list.
            boolean isSelf = TextUtils.equals(userId, CCAtlasClient.getInstance().getUserIdInPusher());
            if (classType == TYPE_1V1) {
                if (isSelf && leftMenuView != null) {
                    leftMenuView.setAuthDraw(isAllow);
                }
            } else if (classType == TYPE_1VN) {
                if (menuView != null) {
                    menuView.refreshUserList();
                }
                if (isSelf && docMenuView != null) {
                    docMenuView.setAuthDraw(isAllow);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ppt翻页权限变化
     *
     * @param userId
     * @param isAllow
     */
    public void onPptTrigger(String userId, boolean isAllow) {
        // Same rule as onStreamAuthDraw: menus change only for the user's own id, and the
        // one-to-many user list always refreshes.
        boolean isSelf = TextUtils.equals(userId, CCAtlasClient.getInstance().getUserIdInPusher());
        if (classType == TYPE_1V1) {
            if (isSelf && leftMenuView != null) {
                leftMenuView.setPPTTrigger(isAllow);
            }
        } else if (classType == TYPE_1VN) {
            if (menuView != null) {
                menuView.refreshUserList();
            }
            if (isSelf && docMenuView != null) {
                docMenuView.setPPTTrigger(isAllow);
            }
        }
    }

    protected void showPhotoAlbumMenu() {
        // Photos can only be added while the room is live.
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            Tools.showToast("请先开启直播！");
            return;
        }
        // Marked as pending before the camera or album opens, so the resulting onPause keeps the
        // stream running.
        waitingForResult = true;
        List<String> menuList = new ArrayList<>();
        menuList.add("拍照");
        menuList.add("相册");
        BottomMenuDialog cameraMenu = new BottomMenuDialog(this, menuList, true);
        cameraMenu.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
            @Override
            public void onClick(String menuText, int position) {
                // Position 0 turns local video off and opens the camera with request code 2;
                // position 1 opens the album with code 1. Both results reach onActivityResult,
                // where code 2 turns video back on if cameraOn and both insert the image into the
                // board.
                if (position == 0) {
                    //打开相机
                    CCAtlasClient.getInstance().disableVideo(false);
                    MediaPicker.openCamera(RoomDragActivity.this, 2);
                } else if (position == 1) {
                    //打开相册
                    MediaPicker.openAlbum(RoomDragActivity.this, 1);
                }
            }
        });

    }

    protected void onMenuShowAlbum() {
    }

    protected void onMenuShowPhoto() {
    }

    /**
     * 当前方法作用: 布局顶部视频和白板
     */
    protected void layoutTopViews() {
        FrameLayout.LayoutParams pip = null;
        try {
            if (classType == TYPE_1V1) {
                if (topView != null) {
                    // In one-to-one rooms the video column is pipWidth x pipHeight on the right,
                    // inset by docLeftMargin to mirror the board's left margin.
                    pip = new FrameLayout.LayoutParams(pipWidth, pipHeight);
                    pip.gravity = Gravity.RIGHT; //靠右
                    pip.rightMargin = docLeftMargin;
                }
                //模拟两个用户
                CCUser user =new CCUser();
                user.setUserRole(0);
                CCUser user2 =new CCUser();
                user2.setUserRole(1);
                topView.addUser(user);
                topView.addUser(user2);

                Tools.log(TAG, "W_DOC:" + docWidth + ", H_DOC:" + docHeight);
                // Recomputes only when a size is still 0, which happens when layoutBoard has not
                // run yet.
                if (docWidth == 0 || docHeight == 0) {
                    calcDocSize();
                }
                Tools.log(TAG, "W_DOC:" + docWidth + ", H_DOC:" + docHeight);
                boardView.resizeBoard(docWidth, docHeight);                          //白板的高宽尺寸
                // The cast requires the board's parent to be a LinearLayout; a failure throws into
                // the catch and skips the rest of the layout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) boardView.getLayoutParams();
                lp.leftMargin = docLeftMargin;
                boardView.setLayoutParams(lp);
                boardView.setVisibility(View.VISIBLE);
            } else if (classType == TYPE_1VN) {
                calcVideoSize();
                // The one-to-many top strip is full width and 47dp high, centred horizontally.
                pip = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Tools.dipToPixel(47));
                pip.gravity = Gravity.CENTER_HORIZONTAL;
                //白板位置尺寸布局
                boardView.resizeBoard(screenWidthPx, screenHeightPx);
                boardView.setVisibility(View.VISIBLE);
            }
            setViewLayout(topView, pip);                                                                   //推流视频view
            topView.setOnPipTopVideoListerening(new CCTopView.OnPipTopVideoListener() {
                @Override
                public void onPipVideoChanged(VideoStreamView view, int position) {
                    try {
                        onPipTopVideo(view);
                    } catch (Exception e) {
                        Tools.handleException(e);
                    }
                }
            });
            // Any role other than 0 gets the restore listener, so tapping the pip view returns its
            // stream through restorePipVideo.
            if (CCAtlasClient.getInstance().getRole() != 0) {
                pipView.setOnRestorePipListerening(new CCPipView.OnRestorePipListener() {
                    @Override
                    public void onRestorePip(PipVideoView pipVideoView) {
                        try {
                            restorePipVideo(pipVideoView);
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                });
            }
            //房间背景
            CCInteractBean interactBean = CCAtlasClient.getInstance().getInteractBean();
            String roomBackgroundUrl = interactBean.getRoomBackgroundUrl();
            String roomBackgroundColor = interactBean.getRoomBackgroundColor();
            // A background is applied only when both colour and URL are set; a colour that
            // Color.parseColor rejects throws into the outer catch.
            if (!TextUtils.isEmpty(roomBackgroundColor) && !TextUtils.isEmpty(roomBackgroundUrl)) {
                backgroundImageView.setBackgroundColor(Color.parseColor(roomBackgroundColor));
                Glide.with(self).load(roomBackgroundUrl).into(backgroundImageView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setViewLayout(View view, ViewGroup.MarginLayoutParams lp) {
        view.setLayoutParams(lp);
        view.setVisibility(View.VISIBLE);
    }

    protected void onPipTopVideo(VideoStreamView view) {
        // Only role 1 uses the pip view; every other role returns at once.
        if (CCAtlasClient.getInstance().getRole() != 1) {
            return; //老师与助教直接返回
        }
        if (TextUtils.isEmpty(view.getUserName())) {
            return;
        }
        PipVideoView pipVideoView = pipView.getPipVideoView();
        // An empty pip view resets pipActive, so the checks below match what is actually on
        // screen.
        if (pipVideoView == null) {
            pipActive = false;
        }
        // Tapping the user already in pip does nothing; tapping another user first restores the
        // current one, so at most one stream is in the pip view.
        if (pipActive) {
            if (view.getUserId() != null && view.getUserId().equals(pipVideoView.getUserId())) {
                return;
            }
        }
        if (pipActive) {
            restorePipVideo(pipView.getPipVideoView());
        }
        boardView.setVideoState(true, view.getUserId());
        view.setShowPipTip(true);
        pipActive = true;
        // For the local stream, a board-placed view switches to board mode 2 and any other view
        // marks the top strip for update; both grant permission type 12 and show the local view at
        // 280 x 157dp.
        if (localStreamView.getStream() != null && view.getUserId() != null && view.getUserId().equals(localStreamView.getStream().getUserId())) {
            if (localStreamView.getLocalVideoLocation() == LOCATION_PIP) {
                boardView.setStreamView(localStreamView, 2);
                topView.setUserPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 12);
                pipLocation = LOCATION_PIP;
            } else {
                topView.setPipUpdate(true);
                topView.setUserPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 12);
                pipLocation = LOCATION_TOP;
            }
            pipView.showPipView(localStreamView, 0, 0, Tools.dipToPixel(280), Tools.dipToPixel(157));
        } else {
            // A remote view without a stream is undone: board state, pip tip and pipActive are all
            // reset.
            if (view.getStream() == null) {
                boardView.setVideoState(false, view.getUserId());
                view.setShowPipTip(false);
                pipActive = false;
                return;
            }
            SubscribeRemoteStream subStream;
            // A board-placed stream is looked up in the board's map, and any other one in the top
            // strip's subscribed map, both keyed by stream id.
            if (view.getLocalVideoLocation() == LOCATION_PIP) {
                subStream = boardView.getRemoteStream(view.getStream().getStreamId());
                pipLocation = LOCATION_PIP;
            } else {
                subStream = (SubscribeRemoteStream) topView.getAllSubscribeRemoteStream().get(view.getStream().getStreamId());
                pipLocation = LOCATION_TOP;
            }
            // With no subscription found, every flag set above is rolled back, including
            // pipLocation.
            if (subStream == null) {
                boardView.setVideoState(false, view.getUserId());
                view.setShowPipTip(false);
                pipActive = false;
                pipLocation = -1;
                return;
            }
            if (pipLocation == LOCATION_PIP) {
                boardView.addStreamView(subStream, 2);
                topView.setUserPermission(subStream.getUserId(), true, 12);
            } else {
                topView.setPipUpdate(true);
                topView.setUserPermission(subStream.getUserId(), true, 12);
            }
            pipView.showPipStream(subStream, 0, 0, Tools.dipToPixel(280), Tools.dipToPixel(157));
        }
    }

    protected void restorePipVideo(PipVideoView pipVideo) {
        if (pipVideo == null) {
            return;
        }
        boardView.setVideoState(false, pipVideo.getUserId());
        pipActive = false;
        // Location 3 is the top strip. A user with no streamPosition entry makes get return null,
        // whose unboxing throws into the catch, so the value stays 3.
        int location = 3;                                                                //默认推流视频在topView
        try {
            location = streamPosition.get(pipVideo.getUserId());                        //当前具体默认推流视频位置
        } catch (Exception e) {
            Tools.log("默认是top");
        }
        if (localStreamView.getStream() != null && pipVideo.getUserId().equals(localStreamView.getStream().getUserId())) {
            // Positions 1, 2 and 4 put the stream back on the board; any other value, including 3
            // and 5, returns it to the top strip and also clears permission type 10.
            if (location != 1 && location != 2 && location != 4) {
                topView.setPipUpdate(true);
                topView.setUserPermission(CCAtlasClient.getInstance().getUserIdInPusher(), false, 12);
                topView.setUserPermission(CCAtlasClient.getInstance().getUserIdInPusher(), false, 10);
                pipLocation = LOCATION_TOP;
            } else {
                //移回白板
                if (localStreamView.getTexture() == null) {
                    // When the local view has lost its texture, the pip surface is reused before
                    // the board layout is updated.
                    localStreamView.setTexture(pipVideo.getStreamVideoViewSurfaceView());
                }
                boardView.updateStreamLayout(localStreamView, 2, 0, 0, 0, 0);
                topView.setUserPermission(CCAtlasClient.getInstance().getUserIdInPusher(), false, 12);
                pipLocation = LOCATION_PIP;
            }
            pipView.removeVideoView(localStreamView);
            return;
        }
        // A remote stream is read back from the pip view; if it is missing, the method returns
        // without removing the pip view.
        SubscribeRemoteStream subStream = pipView.getPipVideoView().getSubscribeRemoteStream();
        if (subStream == null) {
            return;
        }
        pipView.removePipView();
        if (location != 1 && location != 2 && location != 4) {
            topView.setPipUpdate(true);
            topView.setUserPermission(subStream.getUserId(), false, 12);
            topView.setUserPermission(subStream.getUserId(), false, 10);
        } else {
            boardView.updateRemoteStreamLayout(subStream, 2, 0, 0, 0, 0);
            topView.setUserPermission(subStream.getUserId(), false, 12);
        }
        // The remote path always ends with pipLocation at -1, while the local path above leaves it
        // at TOP or PIP.
        pipLocation = -1;
    }

    @Override
    protected void onRoomEvent(MyEBEvent event) {
        try {
            // Every event code except these three is logged in hex.
            if (event.what != 4097 && event.what != 4469 && event.what != 4212) {
                Tools.log("onInteractEvent", "" + Tools.intToHex(event.what));
            }
            // Once the activity is closing, every later event is dropped.
            if (activityClosing) {
                Tools.loge("onInteractEvent", "activity is finishing");
                return;
            }
            // Most cases return; only cases that break (1 and 4097) reach the updateSortedViews
            // call after the switch.
            switch (event.what) {
                case 1:
                    ToastUtil.showToast((String) event.obj);
                    break;
                //聊天
                case 4096:
                    // Chat goes to the one-to-many menu or to the one-to-one simple chat view,
                    // depending on the layout.
                    if (classType == TYPE_1VN) {
                        menuView.appendChat((ChatEntity) event.obj);
                        return;
                    }
                    if (classType == TYPE_1V1) {
                        simpleChatView.addChat((ChatEntity) event.obj);
                    }
                    return;
                case 4097:
                    break;
                //用户状态更新
                case 4098:
                    if (classType == TYPE_1V1) {
                        if (leftMenuView != null) {
                            leftMenuView.refreshToolbar();
                        }
                    } else if (classType == TYPE_1VN) {
                        if (menuView != null) {
                            menuView.refreshUserList();                      //用户列表
                        }
                        if (groupView != null) {
                            groupView.notifyDataSetChanged();
                        }
                    }
                    if (topView != null) {
                        topView.notifyDataSetChanged();
                    }
                    if (boardView != null) {
                        boardView.notifyDataSetChanged();
                    }
                    return;

                //用户列表更新
                case 4101: {
                    // The payload is cast unchecked to a user list; the queue is re-sorted only
                    // while lianmaiStatus is 1.
                    ArrayList<CCUser> lianmaiUserList = (ArrayList<CCUser>) event.obj;
                    if (lianmaiStatus == 1) {
                        sortLianmaiUsers(lianmaiUserList);
                    }
                    if (classType == TYPE_1VN) {
                        if (menuView != null) {
                            menuView.refreshUserList();
                        }
                        if (groupView != null) {
                            groupView.notifyDataSetChanged();
                        }
                    }
                    return;
                }

                //被踢出房间
                case 4102:
                    // Setting the closing flag here makes every later event drop before the dialog
                    // is dismissed.
                    activityClosing = true;
                    countStopped = true;
                    showMessageDialog("对不起，您已经被踢出该直播间");
                    return;

                case 4116:
                    showMessageDialog(Tools.getString(R.string.cc_stream_error));
                    // The message is shown before unpublishing; 4231 follows the same order, while
                    // 4183 unpublishes first.
                    unpublishStream();
                    return;

                case 4120:
                    showMessageDialog("当前用户掉线了");
                    return;

                case 4129:
                    onClassStarted();
                    return;

                case 4130:
                    onPenDisconnectedUi();
                    return;

                //麦克风状态
                case 4133: {
                    if (topView != null) {
                        // The payload is the user id, then two flags; the last argument selects
                        // permission kind 0 here and 1 in the camera case. Board views are reset
                        // and updated only when the board holds that user's stream.
                        topView.updateStreamPermission((String) event.obj, (Boolean) event.obj2, (Boolean) event.obj3, 0);
                    }
                    if (boardView != null && boardView.findStreamView((String) event.obj) != null) {
                        boardView.findStreamView((String) event.obj).initState();
                    }
                    if (boardView != null && boardView.hasStreamView((String) event.obj)) {
                        boardView.updateStreamState((String) event.obj, (Boolean) event.obj2, (Boolean) event.obj3, 0);
                    }
                    // Recomputed on every mic event; non-teacher roles get the mic button enabled
                    // only when all-audio is allowed, and the user's own event also syncs micOn.
                    allAllowAudio = CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio();
                    if (classType == TYPE_1V1) {
                        if (role != 0) {
                            leftMenuView.setMicClickStatus(allAllowAudio);
                        }
                        if (CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                            micOn = (boolean) event.obj2;
                            leftMenuView.setMicStatus(micOn);
                        }
                    } else if (classType == TYPE_1VN) {
                        if (role != 0) {
                            menuView.setMicClickStatus(allAllowAudio);
                        }
                        if (CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                            micOn = (boolean) event.obj2;
                            menuView.setMicStatus(micOn);
                        }
                        if (menuView != null) {
                            menuView.refreshUserList();
                        }
                    }
                    if (boardView != null) {
                        boardView.notifyDataSetChanged();
                    }
                    return;
                }

                //摄像头状态
                case 4134: {
                    // Same flow as the mic case with kind 1; the user's own event syncs cameraOn
                    // into the active menu.
                    topView.updateStreamPermission((String) event.obj, (Boolean) event.obj2, (Boolean) event.obj3, 1);
                    if (boardView.findStreamView((String) event.obj) != null) {
                        boardView.findStreamView((String) event.obj).initState();
                    }
                    if (boardView.hasStreamView((String) event.obj)) {
                        boardView.updateStreamState((String) event.obj, (Boolean) event.obj2, (Boolean) event.obj3, 1);
                    }
                    if (classType == TYPE_1V1) {
                        if (CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                            cameraOn = (boolean) event.obj2;
                            leftMenuView.setCameraStatus(cameraOn);
                        }
                    } else if (classType == TYPE_1VN) {
                        if (CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                            cameraOn = (boolean) event.obj2;
                            menuView.setCameraStatus(cameraOn);
                        }
                        if (menuView != null) {
                            menuView.refreshUserList();
                        }
                    }
                    if (boardView != null) {
                        boardView.notifyDataSetChanged();
                    }
                    return;
                }
                //画笔权限
                case 4147: {
                    // Drawing permission uses kind 2; 4149 uses kind 3 and passes whether the
                    // event user is this user.
                    topView.updateStreamPermission((String) event.obj, (Boolean) event.obj2, false, 2);
                    if (classType == TYPE_1VN && menuView != null) {
                        menuView.refreshUserList();
                    }
                    return;
                }
                case 4149: {
                    topView.updateStreamPermission((String) event.obj, (Boolean) event.obj2, atlasClient.getUserIdInPusher().equals(event.obj), 3);
                    return;
                }
                //插入媒体
                case 4152: {
                    // When the insert media type is 1, only the filename from "msg" is kept, for a
                    // later board update; otherwise the mediaId is taken when present, the board
                    // handles the message and the doc menu follows its handler.
                    if (CCAtlasClient.getInstance().getInteractBean().getInsertMediaType() == 1) {
                        final JSONObject object = (JSONObject) event.obj;
                        if (object.has("msg")) {
                            insertMediaFileName = object.optJSONObject("msg").optString("filename");
                        }
                        return;
                    }
                    if (((JSONObject) event.obj).has("msg") &&
                            ((JSONObject) event.obj).getJSONObject("msg").has("mediaId")) {
                        mediaId = ((JSONObject) event.obj).getJSONObject("msg").getString("mediaId");
                    }
                    boardView.handleDocMessage(insertMediaFileName, (JSONObject) event.obj);
                    updateDocMenu((JSONObject) event.obj);
                    return;
                }
                //老师权限
                case 4153: {
                    topView.updateStreamPermission((String) event.obj, (Boolean) event.obj2, false, 4);
                    boardView.setViewClickable((boolean) event.obj2);
                    boardView.setViewClickable((boolean) event.obj2);
                    if (classType == TYPE_1VN && menuView != null) {
                        menuView.refreshUserList();
                    }
                    return;
                }
                //大视频
                case 4165: {
                    // obj2 equal to "big" adds the user to the large-video list, and any other
                    // value removes them; duplicates are possible because add does not check.
                    String userId = (String) event.obj;
                    if (((String) event.obj2).equals("big")) {
                        bigStreamUserIds.add(userId);
                        return;
                    }
                    bigStreamUserIds.remove(userId);
                    return;
                }

                //奖励
                case 4178: {
                    if (classType == TYPE_1VN) {
                        if (menuView != null) {
                            menuView.refreshUserList();
                        }
                        if (groupView != null) {
                            groupView.notifyDataSetChanged();
                        }
                    }
                    // The cup shows the rewarded user's name, and permission type 7 marks the
                    // reward in the top strip; 4211 shows the cup with an empty name.
                    SendReward sendReward = (SendReward) event.obj;
                    String userName = sendReward.getUserName();
                    cupView.showCup(userName);
                    topView.setUserPermission(sendReward.getUserId(), true, 7);
                    if (boardView != null) {
                        boardView.notifyDataSetChanged();
                    }
                    return;
                }

                case 4182:
                    ToastUtil.showToast("断网，推流中断:  " + event.obj);
                    return;

                //被挤出房间
                case 4183:
                    unpublishStream();
                    showMessageDialog("对不起，您已经被挤出该直播间");
                    return;

                case 4196:
                    boardView.handleSyncMessage((JSONObject) event.obj);
                    return;

                case 4201:
                    showMessageDialog("优化线路失败，请重新进入房间！");
                    return;

                case 4209:
                    if (menuView != null) {
                        // The user is removed from the menu list; a one-to-many teacher also gets
                        // the roster shown. Permission type 8 is always set on the top strip.
                        menuView.removeUser((String) event.obj);
                    }
                    if (classType == TYPE_1VN && menuView != null && role == 0) {
                        menuView.showRoster();
                    }
                    topView.setUserPermission((String) event.obj, true, 8);
                    return;

                case 4210:
                    if (classType == TYPE_1VN && menuView != null) {
                        menuView.refreshUserList();
                    }
                    return;

                case 4211: {
                    if (classType == TYPE_1VN) {
                        menuView.refreshUserList();
                    }
                    SendReward sendReward = (SendReward) event.obj;
                    cupView.showCup("");
                    topView.setUserPermission(sendReward.getUserId(), true, 7);
                    if (boardView != null) {
                        boardView.notifyDataSetChanged();
                    }
                    return;
                }

                //同步doc
                case 4213: {
                    // A batch of DOM operations is replayed with dataStatus 2; a single string
                    // (4215) uses dataStatus 1.
                    JSONArray objArray = (JSONArray) event.obj;
                    onDocDomOperationSync(objArray);
                    return;
                }
                case 4215:
                    syncDomString((String) event.obj, null, 1);
                    return;
                case 4216: {
                    CCUser user = (CCUser) event.obj;
                    if (null != user && null != topView) {
                        topView.addUser(user);
                    }
                    return;
                }
                case 4217: {
                    CCUser user = (CCUser) event.obj;
                    if (null != user && null != topView) {
                        topView.removeUser(user);
                    }
                    return;
                }
                case 4224: {
                    String fileName = (String) event.obj;
                    boardView.removeDocView(fileName);
                    return;
                }
                case 4227:
                    if (classType == TYPE_1VN && menuView != null) {
                        menuView.setUserState((String) event.obj, (Boolean) event.obj2);
                    }
                    return;
                case 4228:
                    try {
                        // String.valueOf turns any id object into a string; a failed flag cast is
                        // caught here, so the outer catch is not reached.
                        String uid = String.valueOf(event.obj);
                        boolean status = (boolean) event.obj2;
                        onStreamAuthDraw(uid, status);
                        boardView.onPaintToolAuth(uid, status);
                    } catch (Exception e) {
                        Tools.handleException(TAG, e);
                    }
                    return;
                case 4229: {
                    String uid = String.valueOf(event.obj);
                    boolean status = (boolean) event.obj2;
                    onSetTeacherStatus(uid, status);
                    boardView.onTeacherSet(uid, status);
                    return;
                }
                case 4230: {
                    String uid = String.valueOf(event.obj);
                    boolean status = (boolean) event.obj2;
                    onPptTrigger(uid, status);
                    boardView.onPPTTriggerAuth(uid, status);
                    return;
                }
                case 4231:
                    showMessageDialog(Tools.getString(R.string.cc_stream_disconnected));
                    unpublishStream();
                    return;
                case 4232:
                    try {
                        // The state must be boxed as an Integer; any other type fails the cast and
                        // is handled here.
                        int state = (int) event.obj;
                        onPenStateChanged(state);
                    } catch (Exception e) {
                        Tools.handleException(TAG, e);
                    }
                    return;
                case 4240:
                    if (topView != null) {
                        topView.notifyDataSetChanged();
                    }
                    if (boardView != null) {
                        boardView.notifyDataSetChanged();
                    }
                    return;
                case 4241:
                    if (topView != null) {
                        List<CCStreamSoundLevelInfo> volumeInfo = (List<CCStreamSoundLevelInfo>) event.obj2;
                        topView.updateSoundLevels(volumeInfo);
                    }
                    return;
                case 4242:
                    if (topView != null) {
                        CCStreamSoundLevelInfo volumeInfo = (CCStreamSoundLevelInfo) event.obj2;
                        topView.updateSoundLevel(volumeInfo);
                    }
                    return;
                default:
                    return;
            }
            // Reached only by the cases that break out of the switch.
            if (topView != null) {
                topView.updateSortedViews();
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    private void onPenStateChanged(int state) {
        // Only state 1 means practicing; the practice dialog gets an empty teacher id and
        // timestamp 0, and state 0 also closes the pen dialog.
        penPracticing = state == 1;
        boardView.showPracticeDialog(state, "", 0, false);
        if (state == 0) {
            if (smartPenDialog != null) {
                smartPenDialog.close();
            }
        }
    }

    /**
     * 停止推流并下麦
     */
    protected void unpublishStream() {
        // Success lowers the hand, clears the local stream in one-to-many rooms and restores the
        // views; failure toasts the message but still restores, so the UI never keeps a stream
        // that was meant to stop.
        localStreamView.setShowPlaceHolder(false);
        atlasClient.unpublish(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object data) {
                handsDownRequest();
                if (classType == TYPE_1VN) {
                    localStreamView.setStream(null);
                }
                restoreLocalStream();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.showToast(msg);
                restoreLocalStream();
            }
        });
    }

    protected void restoreLocalStream() {
        // Co-streaming is reset to 0 immediately, while the view moves run on the UI thread and
        // are skipped once the activity is closing.
        setLianmaiStatus(0);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activityClosing && topView != null && localStreamView != null) {
                    topView.removeStreamView(localStreamView);
                }
                if (!activityClosing && boardView != null) {
                    boardView.setStreamView(localStreamView, 0);
                    boardView.setStreamView(localStreamView, 1);
                }
            }
        });
    }

    /**
     * 下麦
     */
    protected void handsDownRequest() {
        // The loading indicator stays up until handsDown answers, and both outcomes dismiss it.
        showLoading();
        barLeyManager.handsDown(new CCBarLeyCallBack() {
            @Override
            public void onSuccess(Object obj) {
                dismissLoading();
            }

            @Override
            public void onFailure(String errMsg) {
                dismissLoading();
                ToastUtil.showToast(errMsg);
            }
        });
    }



    // Doc开关
    private void updateDocMenu(JSONObject jsonObject) {
        try {
            // A missing "handler" throws a JSONException and is logged; handlers other than "init"
            // and "close" are ignored, and only one-to-many rooms touch the doc menu.
            String handler = jsonObject.getString("handler");
            switch (handler) {
                case "init":
                    if (classType == TYPE_1VN) {
                        JSONObject msg = jsonObject.getJSONObject("msg");
                        String filename = msg.getString("filename");
                        final DocListBean docListBean = new DocListBean();
                        docListBean.setId(VIDEO_KEY);
                        docListBean.setName(filename);
                        docListBean.setType(1);
                        docMenuView.addDoc(docListBean);
                    }
                    break;
                case "close":
                    if (classType == TYPE_1VN) {
                        docMenuView.removeDoc(VIDEO_KEY);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Drops the cached DOM for a stream from both the local map and topView's copy, so a later
     * ready event does not replay it.
     */
    public void removeDomCache(String rid) {
        if (domHistory != null) {
            domHistory.remove(rid);
        }
        if (topView != null) {
            topView.removeDomHistory(rid);
        }
    }

    protected void sortLianmaiUsers(ArrayList<CCUser> users) {
        // Keeps users with co-streaming status 1 or 2, orders them by RequestTimeComparator and
        // counts from 1 until it reaches this user. Example: with three such users and this user
        // third, lianmaiIndex is 3 and the status becomes 1; if this user is absent, the index
        // ends at count + 1 and the status is unchanged.
        ArrayList<CCUser> lianmaiUserList = new ArrayList<>();
        for (CCUser CCUser : users) {
            if (CCUser.getLianmaiStatus() == 1 || CCUser.getLianmaiStatus() == 2) {
                lianmaiUserList.add(CCUser);
            }
        }
        Collections.sort(lianmaiUserList, new RequestTimeComparator());
        lianmaiIndex = 1;
        for (CCUser CCUser : lianmaiUserList) {
            if (CCUser.getUserId().equals(atlasClient.getUserIdInPusher())) {
                setLianmaiStatus(1);
                break;
            }
            lianmaiIndex++;
        }
    }

    protected void setLianmaiStatus(final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Of the three states, only 2 shows a toast.
                lianmaiStatus = status;
                switch (lianmaiStatus) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        break;
                    }
                    case 2: {
                        ToastUtil.showToast("连麦成功");
                        break;
                    }
                }
            }
        });
    }

    @Deprecated
    protected void subscribeStream(final SubscribeRemoteStream subscribeRemoteStream) throws StreamException {
        // The success callback only logs ids on the UI thread; a failure shows the message as a
        // toast.
        atlasClient.SubscribeStream(subscribeRemoteStream.getRemoteStream(), 2, new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Tools.log(TAG, "SubscribeStream ：onSuccess getStreamId=" + subscribeRemoteStream.getRemoteStream().getStreamId() + ", getUserid=" + subscribeRemoteStream.getRemoteStream().getUserid() + ",getSubRenderId= " + subscribeRemoteStream.getRemoteStream().getSubRenderId());
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Tools.log(TAG, "SubscribeStream ：onFailure");
                ToastUtil.showToast(msg);
            }
        });
    }

    @Deprecated
    protected void onStreamSubscribed(SubscribeRemoteStream subscribeRemoteStream) throws StreamException {
    }

    @Deprecated
    protected void onStreamUnsubscribed(SubscribeRemoteStream subscribeRemoteStream) throws StreamException {
    }

    private void onDocDomOperationSync(JSONArray objArray) {
        // Each element is synced on its own, so one malformed entry does not stop the rest.
        if (objArray == null || objArray.length() == 0) {
            return;
        }
        for (int i = 0; i < objArray.length(); i++) {
            try {
                JSONObject object = objArray.getJSONObject(i);
                JSONObject value = object.optJSONObject("value");
                syncDomString(object.toString(), null, 2);
            } catch (Exception e) {
                Tools.handleException(e);
            }
        }
    }

    /**
     * Gson parse errors are not caught here and go to the caller. dataStatus is only logged: 0 for
     * history or cache, 1 for a single event and 2 for a batch.
     */
    private void syncDomString(String value, ArrayList<DocPageInfo> docPageInfos, int dataStatus) {
        Tools.log("Dom同步" + value);
        Gson gson = new Gson();
        DomVideoBean domVideoBean = gson.fromJson(value, DomVideoBean.class);
        syncDomBean(value, domVideoBean, docPageInfos, dataStatus);
    }

    //同步dom操作
    private void syncDomBean(String domValue, DomVideoBean domBean, ArrayList<DocPageInfo> docPageInfos, int dataStatus) {
        Tools.log("Dom同步 DomVideoBean" + domBean);
        if (domBean == null) {
            Tools.log(TAG, "domBean==null");
            return;
        }
        try {
            DomVideoBean.ValueBean value = domBean.getValue();
            // Messages sent by this user are ignored, so the user's own actions are not applied
            // twice.
            if (TextUtils.equals(domBean.getMessage_from(), CCAtlasClient.getInstance().getUserIdInPusher())) {
                Tools.log(TAG, "receive self send msg");
                return;
            }
            Tools.log(TAG, "domSync data  from dataStatus :" + dataStatus);
            // docDone and docMediaDone are handled first; the operation chain below runs
            // regardless of type, and a missing operation or type ends in the catch.
            if ("docDone".equals(value.getType())) {
                syncDomDocument(domBean, domValue, docPageInfos);
            } else if (TextUtils.equals(value.getType(), "docMediaDone")) {
                DocMediaBean docMediaBean = parseDocMedia(new JSONObject(domValue),false);
                boardView.addMedia(docMediaBean);
            }
            // Drag into the doc, drag back, double-click into the doc and double-click back map to
            // the move methods that store positions 1, 3, 2 and 5.
            if (domBean.getValue().getOperation().equals("videoDragToDoc")) {
                moveStreamToPip(domBean);
            } else if (domBean.getValue().getOperation().equals("videoDragToDefault")) {
                moveStreamToDefault(domBean);
            } else if (domBean.getValue().getOperation().equals("videoDoubleClickToDoc")) {
                moveStreamToDoc(domBean);
            } else if (domBean.getValue().getOperation().equals("videoDoubleClickToDefault")) {
                moveStreamFullDoc(domBean);
            } else if (domBean.getValue().getType().equals(SHARE_SCREEN_DONE_TYPE)) {
                boardView.removeVideo(domBean);
            } else if (domBean.getValue().getType().equals(INSET_DONE_TYPE)) {
                try {
                    if ("insetChangeBig".equals(domBean.getValue().getOperation()) || "insetChangeSmall".equals(domBean.getValue().getOperation()) || "insetMove".equals(domBean.getValue().getOperation())) {
                        // Inset positions are passed in left, top, width, height order, unlike
                        // setRatioBounds below, which takes top first.
                        boardView.updateDocRect(domBean.getValue().getData().getPosition().getLeft(),
                                domBean.getValue().getData().getPosition().getTop(),
                                domBean.getValue().getData().getPosition().getWidth(),
                                domBean.getValue().getData().getPosition().getHeight());
                    } else if ("insetChangeHide".equals(domBean.getValue().getOperation())) {
                        boardView.pauseAllMedia();
                    } else if ("insetChangeShow".equals(domBean.getValue().getOperation())) {
                        boardView.resumeAllMedia();
                    }
                    //清除插播缓存
                    if (classType == TYPE_1V1 && domHistory.containsKey(INSET_DONE_TYPE)) {
                        domHistory.remove(INSET_DONE_TYPE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (domBean.getValue().getOperation().equals("videoMove")) {
                StreamVideoView streamVideoView = null;
                // A move for a stream that is still only in the top strip is handled as a drag
                // into the doc.
                if (topView.getAllSubscribeRemoteStream().containsKey(domBean.getValue().getData().getProperty().getStreamId()) && !boardView.getStreamVideoViews().containsKey(domBean.getValue().getData().getProperty().getStreamId())) {
                    //视频还未进入文档区
                    moveStreamToPip(domBean);
                    return;
                }
                // The own user's stream moves the board's local view and brings it to the front.
                if (localStreamView.getStream() != null && domBean.getValue().getData().getProperty().getUid().equals(localStreamView.getStream().getUserId())) {
                    boardView.getStreamVideoLocalView().setRatioBounds(domBean.getValue().getData().getPosition().getTop(), domBean.getValue().getData().getPosition().getLeft(), domBean.getValue().getData().getPosition().getWidth(), domBean.getValue().getData().getPosition().getHeight());
                    boardView.setHierarchy(boardView.getStreamVideoLocalView());
                    return;
                }
                // The matching key is found by scanning the board's map; a move for an unknown
                // stream is ignored.
                Set<String> set = boardView.getStreamVideoViews().keySet();
                for (String str : set) {
                    if (domBean.getValue().getData().getProperty().getStreamId().equals(str)) {
                        streamVideoView = (StreamVideoView) boardView.getStreamVideoViews().get(str);
                    }
                }
                if (streamVideoView == null) {
                    return;
                }
                streamVideoView.setRatioBounds(domBean.getValue().getData().getPosition().getTop(), domBean.getValue().getData().getPosition().getLeft(), domBean.getValue().getData().getPosition().getWidth(), domBean.getValue().getData().getPosition().getHeight());
                boardView.setHierarchy(streamVideoView);
            } else if (domBean.getValue().getOperation().equals("videoChangeSize")) {
                StreamVideoView streamVideoView = null;
                // Resizing uses the same lookup and bounds order as videoMove, but without the
                // check for a stream still in the top strip.
                if (localStreamView.getStream() != null && domBean.getValue().getData().getProperty().getUid().equals(localStreamView.getStream().getUserId())) {
                    boardView.getStreamVideoLocalView().setRatioBounds(domBean.getValue().getData().getPosition().getTop(), domBean.getValue().getData().getPosition().getLeft(), domBean.getValue().getData().getPosition().getWidth(), domBean.getValue().getData().getPosition().getHeight());
                    boardView.setHierarchy(boardView.getStreamVideoLocalView());
                    return;
                }
                Set<String> set = boardView.getStreamVideoViews().keySet();
                for (String str : set) {
                    if (domBean.getValue().getData().getProperty().getStreamId().equals(str)) {
                        streamVideoView = (StreamVideoView) boardView.getStreamVideoViews().get(str);
                    }
                }
                if (streamVideoView == null) {
                    return;
                }
                streamVideoView.setRatioBounds(domBean.getValue().getData().getPosition().getTop(), domBean.getValue().getData().getPosition().getLeft(), domBean.getValue().getData().getPosition().getWidth(), domBean.getValue().getData().getPosition().getHeight());
                boardView.setHierarchy(streamVideoView);
            } else if (domBean.getValue().getOperation().equals("voteMove")) {
                onVoteMove(domBean);
            }

        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * Builds the streamPosition key: the uid alone, or uid + "-10" when the rid contains "-10-";
     * for example uid "u1" with such a rid gives "u1-10". A null rid gives the plain uid.
     */
    private String resolveRid(DomVideoBean bean) {
        String uid = bean.getValue().getData().getProperty().getUid();
        if (bean.getValue().getRid() == null) {
            return uid;
        }
        return bean.getValue().getRid().contains("-10-") ? uid + "-10" : uid;
    }

    private void moveStreamToPip(DomVideoBean domBean) {//拖入文档区
        SubscribeRemoteStream subscribeRemoteStream;
        // The position is recorded before the move, so it stays stored even when the stream is
        // missing below.
        streamPosition.put(resolveRid(domBean), 1);
        if (localStreamView.getStream() != null && domBean.getValue().getData().getProperty().getUid().equals(localStreamView.getStream().getUserId())) {
            // A local view already on the board is left in place; otherwise it goes to board mode
            // 0 at the message's position box.
            if (localStreamView.getLocalVideoLocation() == LOCATION_PIP) {
                return;
            }
            localStreamView.setLocalVideoLocation(LOCATION_PIP);
            topView.setPipUpdate(false);
            topView.setUserPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 10);
            boardView.updateStreamLayout(localStreamView, 0, domBean.getValue().getData().getPosition().getTop(), domBean.getValue().getData().getPosition().getLeft(), domBean.getValue().getData().getPosition().getWidth(), domBean.getValue().getData().getPosition().getHeight());
        } else {
            // The remote stream must be in the top strip's subscribed map. After moving it, its
            // cached DOM is removed so the ready listener cannot replay it.
            subscribeRemoteStream = (SubscribeRemoteStream) topView.getAllSubscribeRemoteStream().get(domBean.getValue().getData().getProperty().getStreamId());
            if (subscribeRemoteStream == null) {
                return;
            }
            boardView.updateRemoteStreamLayout(subscribeRemoteStream, 0, domBean.getValue().getData().getPosition().getTop(), domBean.getValue().getData().getPosition().getLeft(), domBean.getValue().getData().getPosition().getWidth(), domBean.getValue().getData().getPosition().getHeight());
            topView.setPipUpdate(false);
            topView.setStreamLocalLocation(LOCATION_PIP, subscribeRemoteStream);
            topView.setUserPermission(subscribeRemoteStream.getUserId(), true, 10);
            removeDomCache(domBean.getValue().getData().getProperty().getStreamId());
        }
    }

    protected void moveStreamToDefault(DomVideoBean domBean) {//拖回顶部
        SubscribeRemoteStream subscribeRemoteStream;
        streamPosition.put(resolveRid(domBean), 3);
        // One-to-one rooms empty the board when a stream leaves it.
        if (classType == TYPE_1V1) {
            boardView.onBoardEmpty();
        }
        if (localStreamView.getStream() != null && domBean.getValue().getData().getProperty().getUid().equals(localStreamView.getStream().getUserId())) {
            localStreamView.setLocalVideoLocation(LOCATION_TOP);
            boardView.setStreamView(localStreamView, 0);
            topView.setPipUpdate(false);
            // Permission type 10 stays granted only if this user is the one currently shown in the
            // pip view.
            if (pipActive && domBean.getValue().getData().getProperty().getUid().equals(pipView.getPipVideoView().getUserId())) {
                topView.setUserPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 10);
            } else {
                topView.setUserPermission(CCAtlasClient.getInstance().getUserIdInPusher(), false, 10);
            }
        } else {
            subscribeRemoteStream = null;
            // A remote stream returning to the top is looked up in the board's map, because that
            // is where the drag put it.
            Set<String> set = boardView.getSubscribeRemoteStreams().keySet();
            for (String str : set) {
                if (domBean.getValue().getData().getProperty().getStreamId().equals(str)) {
                    subscribeRemoteStream = (SubscribeRemoteStream) boardView.getSubscribeRemoteStreams().get(str);
                }
            }
            if (subscribeRemoteStream == null) {
                return;
            }
            boardView.addStreamView(subscribeRemoteStream, 0);
            topView.setPipUpdate(false);
            topView.setStreamLocalLocation(LOCATION_TOP, subscribeRemoteStream);
            if (pipActive && domBean.getValue().getData().getProperty().getUid().equals(pipView.getPipVideoView().getUserId())) {
                topView.setUserPermission(subscribeRemoteStream.getUserId(), true, 10);
            } else {
                topView.setUserPermission(subscribeRemoteStream.getUserId(), false, 10);
            }
        }

    }

    protected void moveStreamToDoc(DomVideoBean domBean) {    //双击进入文档区
        SubscribeRemoteStream subscribeRemoteStream;
        // A double-click places the stream in board mode 1 with a zero box instead of the dragged
        // position.
        streamPosition.put(resolveRid(domBean), 2);
        if (localStreamView.getStream() != null && domBean.getValue().getData().getProperty().getUid().equals(localStreamView.getStream().getUserId())) {
            if (localStreamView.getLocalVideoLocation() == LOCATION_PIP) {
                return;
            }
            localStreamView.setLocalVideoLocation(LOCATION_PIP);
            topView.setPipUpdate(false);
            topView.setUserPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 10);
            boardView.updateStreamLayout(localStreamView, 1, 0, 0, 0, 0);
        } else {
            subscribeRemoteStream = (SubscribeRemoteStream) topView.getAllSubscribeRemoteStream().get(domBean.getValue().getData().getProperty().getStreamId());
            if (subscribeRemoteStream == null) {
                return;
            }
            boardView.updateRemoteStreamLayout(subscribeRemoteStream, 1, 0, 0, 0, 0);
            topView.setPipUpdate(false);
            topView.setStreamLocalLocation(LOCATION_PIP, subscribeRemoteStream);
            topView.setUserPermission(subscribeRemoteStream.getUserId(), true, 10);
            removeDomCache(domBean.getValue().getData().getProperty().getStreamId());
        }
    }

    protected void moveStreamFullDoc(DomVideoBean domBean) {    //双击回到顶部
        VideoStreamView videoStreamView;
        streamPosition.put(resolveRid(domBean), 5);
        if (classType == TYPE_1V1) {
            boardView.onBoardEmpty();
        }
        if (localStreamView.getStream() != null && domBean.getValue().getData().getProperty().getUid().equals(localStreamView.getStream().getUserId())) {
            localStreamView.setLocalVideoLocation(LOCATION_TOP);
            boardView.setStreamView(localStreamView, 1);
            topView.setPipUpdate(false);
            if (pipActive && domBean.getValue().getData().getProperty().getUid().equals(pipView.getPipVideoView().getUserId())) {
                topView.setUserPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 10);
            } else {
                topView.setUserPermission(CCAtlasClient.getInstance().getUserIdInPusher(), false, 10);
            }
        } else {
            videoStreamView = null;
            // The stream to return to the top is found among the board's views by remote stream
            // id; if none matches, nothing changes.
            for (VideoStreamView view : boardView.getVideoStreamViews()) {
                if (view.getStream().getRemoteStream() != null && domBean.getValue().getData().getProperty().getStreamId().equals(view.getStream().getRemoteStream().getStreamId())) {
                    videoStreamView = view;
                    break;
                }
            }
            if (videoStreamView == null) {
                return;
            }
            boardView.addStreamView(videoStreamView.getStream(), 1);
            topView.setPipUpdate(false);
            topView.setViewLocalLocation(LOCATION_TOP, videoStreamView);
            if (pipActive && domBean.getValue().getData().getProperty().getUid().equals(pipView.getPipVideoView().getUserId())) {
                topView.setUserPermission(videoStreamView.getUserId(), true, 10);
            } else {
                topView.setUserPermission(videoStreamView.getUserId(), false, 10);
            }
        }
    }

    /**
     * No-op hook; subclasses override it to handle vote moves.
     */
    protected void onVoteMove(DomVideoBean domBean) {

    }

    protected abstract boolean isPipActive();

    /**
     * 关闭或挂起媒体播放
     */
    protected abstract void pauseRoomStream();

    /**
     * 4129 事件处理
     */
    protected abstract void onClassStarted();


    /**
     * 解析文档中插入的媒体
     *
     * @param jsonObjectDATA
     */
    private void loadDocMedias(JSONObject jsonObjectDATA) {
        try {
            // "doc_medias" is optional; an absent or empty array leaves the board's media map
            // unchanged.
            JSONArray jsonArray = jsonObjectDATA.optJSONArray("doc_medias");
            if (jsonArray == null || jsonArray.length() == 0) {
                Tools.log(TAG, "have no docMedias");
                return;
            }
            HashMap<String, DocMediaBean> documentMediaMap = new HashMap<String, DocMediaBean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                DocMediaBean docMedia = parseDocMedia(jsonArray.optJSONObject(i),true);
                if (docMedia == null) {
                    // An entry without inner data is skipped. A repeated docId keeps the last
                    // entry.
                    continue;
                }
                // Entries are keyed by docId.
                documentMediaMap.put(docMedia.getDocId(), docMedia);
            }
            boardView.setMediaMap(documentMediaMap);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * Reads "value", then its inner "value" array, and uses the first element as the page's media
     * data. A message without the outer "value" object throws, and an empty inner array returns
     * null.
     */
    protected DocMediaBean parseDocMedia(JSONObject jsonObject,boolean flag) throws JSONException {
        JSONObject value = jsonObject.optJSONObject("value");
        JSONArray jsonArray = value.optJSONArray("value");
        if (null == jsonArray || jsonArray.length() == 0) {
            Tools.log(TAG, "handleDocMedia jsonArray ==null");
            return null;
        }
        JSONObject dpValObj = jsonArray.optJSONObject(0);
        DocMediaBean docMedia = new DocMediaBean();
        if(flag){
            // For history entries the progress is reset to 0 on the first element before the array
            // is serialized, so the stored data starts playback from the beginning.
            dpValObj.put("progress", 0);
        }
        docMedia.setDocId(value.optString("docId"));
        docMedia.setPageNum(value.optInt("pageNum"));
        docMedia.setDpData(jsonArray.toString());
        docMedia.setHandle(dpValObj.optString("handle"));
        return docMedia;
    }

    protected void bindSubStreamListener() {
        CCTopView.OnSubStreamStateListener onSubStreamStateListener = new CCTopView.OnSubStreamStateListener() {
            @Override
            public void onSubStreamReady(SubscribeRemoteStream remoteStream) {
                // Only streams with a cached entry are replayed, with dataStatus 0; entries
                // removed by removeDomCache are skipped.
                if (null == domHistory.get(remoteStream.getRemoteStream().getStreamId())) {
                    return;
                }
                if (domHistory.containsKey(remoteStream.getRemoteStream().getStreamId()))
                {
                    String value = domHistory.get(remoteStream.getRemoteStream().getStreamId());
                    syncDomString(value, null, 0);
                }
            }
        };
        topView.setOnSubStreamStateListener(onSubStreamStateListener);
    }

    /**
     * Replays one cached entry on demand; an unknown rid does nothing.
     */
    protected void syncDomCache(String rid) {
        if (domHistory.get(rid) == null) {
            return;
        }
        String value = domHistory.get(rid);
        syncDomString(value, null, 0);
    }

    //同步播放共享视频
    @Deprecated
    protected void syncDomShareVideo(DomVideoBean value, String domValue) {
        // Kept for subclasses: inset operations are only logged here before the cached inset entry
        // is cleared.
        if ("insetChangeBig".equals(value.getValue().getOperation()) || "insetChangeSmall".equals(value.getValue().getOperation()) || "insetMove".equals(value.getValue().getOperation())) {
        } else if ("insetChangeHide".equals(value.getValue().getOperation())) {
            Tools.loge(TAG, "insetChangeHide:  setSVVVisibility");
        } else if ("insetChangeShow".equals(value.getValue().getOperation())) {
            Tools.loge(TAG, "insetChangeShow:  setSVVVisibility");
        }
        if (!TextUtils.isEmpty(INSET_DONE_TYPE) && domHistory.containsKey(INSET_DONE_TYPE)) {
            domHistory.remove(INSET_DONE_TYPE);
        }
    }

    //同步播放共享屏幕
    @Deprecated
    protected void syncDomShareScreen(DomVideoBean value, String domValue) {
        // Removes the shared video from the board and clears the cached share-screen entry.
        Tools.log(TAG, "synDomShareVideo \n" + domValue);
        boardView.removeVideo(value);
        if (!TextUtils.isEmpty(SHARE_SCREEN_DONE_TYPE) && domHistory.containsKey(SHARE_SCREEN_DONE_TYPE)) {
            domHistory.remove(SHARE_SCREEN_DONE_TYPE);
        }
    }

    //同步当前文档状态
    private void syncDomDocument(DomVideoBean domBean, String domValue, ArrayList<DocPageInfo> docPageInfos) {
        try {
            final DomVideoBean.ValueBean value = domBean.getValue();
            // Per-document ordering guard: with 500 stored, an incoming 500 is dropped and 600 is
            // accepted and stored. A stored 0 or null accepts anything.
            if (docReceiveTimes.containsKey(value.getRid())) {
                Long oldTime = docReceiveTimes.get(value.getRid());
                if (oldTime != null && oldTime != 0) {
                    if (value.getReceiveTime() <= oldTime) {
                        Tools.log(TAG, "domSync docDone add not latest data");
                        return;
                    }
                }
            }
            docReceiveTimes.put(value.getRid(), value.getReceiveTime());
            // History replay, with a page list present and an operation other than delete, adds
            // only documents that have a matching page entry; one-to-many rooms also list them as
            // type 3 in the doc menu.
            if (docPageInfos != null && !docPageInfos.isEmpty() && !"delete".equals(value.getOperation())) {
                DocPageInfo pageInfo = null;
                for (DocPageInfo docPageInfo : docPageInfos) {
                    if (TextUtils.equals(docPageInfo.getDocid(), value.getRid())) {
                        pageInfo = docPageInfo;
                        break;
                    }
                }
                if (pageInfo == null) {
                    return;
                }
                if (classType == TYPE_1VN) {
                    if (null != docMenuView) {
                        final DocListBean docListBean = new DocListBean();
                        docListBean.setId(value.getRid());
                        docListBean.setName(pageInfo.getFileName());
                        docListBean.setType(3);
                        docMenuView.addDoc(docListBean);
                    }
                }
                boardView.addDocPage(value, pageInfo, true);
            } else {
                // Live operations are dispatched by name; "drag" and "zoom" add a video value,
                // "zoomIn" removes it, "enlarge" sets the page and "scroll" updates it.
                String operation = value.getOperation();
                if (TextUtils.equals(operation, "drag") || TextUtils.equals(operation, "zoom")) {
                    boardView.addVideoValue(value);
                } else if (TextUtils.equals(operation, "zoomIn")) {
                    boardView.removeVideoValue(value);
                } else if (TextUtils.equals(operation, "enlarge")) {
                    int pptDisplay = value.getData().getPptDisplay();
                    boardView.setDocPage(value.getRid(), pptDisplay);
                } else if (TextUtils.equals(value.getOperation(), "scroll")) {
                    boardView.updateVideoValue(value);
                } else if (domBean.getValue().getOperation().equals("zoom")) {
                    boardView.addVideoValue(value);
                } else if (TextUtils.equals(operation, "delete")) {
                    // A delete clears the doc state and, in one-to-many rooms, removes the doc
                    // from the menu.
                    boardView.setDocState(value.getRid());
                    if (classType == TYPE_1VN) {
                        docMenuView.removeDoc(value.getRid());
                    }
                } else if (TextUtils.equals(operation, "add")) {
                    DocPageInfo pageInfo = null;
                    if (docPageInfos != null && !docPageInfos.isEmpty()) {
                        for (DocPageInfo docPageInfo : docPageInfos) {
                            if (TextUtils.equals(docPageInfo.getDocid(), value.getRid())) {
                                pageInfo = docPageInfo;
                                break;
                            }
                        }
                    }
                    // Without a matching history page, "add" uses the property object carried in
                    // the message.
                    if (pageInfo == null) {
                        pageInfo = value.getData().getProperty();
                    }
                    boardView.addDocPage(value, pageInfo, false);
                } else if (TextUtils.equals("minimize", value.getOperation())) {
                    boardView.setDocUrl(value.getRid());
                } else if (TextUtils.equals("restore", value.getOperation())) {
                    String flag = value.getData().getProperty().getFlag();
                    boardView.addDocView(value, value.getRid(), flag, false);
                }
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The DOM cache is cleared only when the activity is finishing; the board gets onStop on
        // every stop.
        if (isFinishing()) {
            if (domHistory != null) {
                domHistory.clear();
            }
        }
        if (boardView != null) {
            boardView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup is wrapped so one failure cannot skip super.onDestroy. The board is told to
        // clear its sources fully only when the room is no longer live.
        try {
            docReceiveTimes.clear();
            if (connectedPen != null) {
                BlePenStreamManager.getInstance().disconnectPen(connectedPen);
            }
            bleScanCallback = null;
            if (uiHandler != null) {
                // Removes every pending auto-hide run; the null check matters because
                // releaseResources nulls the handler in one-to-one rooms.
                uiHandler.removeCallbacksAndMessages(null);
            }
            if (null != boardView) {
                boolean live = CCAtlasClient.getInstance().isRoomLive();
                boardView.clearAllViewSource(!live);
            }
            if (screenStateReceiver != null) {
                screenStateReceiver.unregisterScreenReceiver();
            }
            if (domHistory != null) {
                domHistory.clear();
            }
            SystemUtils.unregisterHomeKeyReceiver(this);
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
        super.onDestroy();
    }

    @Override
    protected void releaseResources() {
        // Set first so onRoomEvent drops everything that arrives during teardown; topView is
        // nulled afterwards, which later code guards against.
        activityClosing = true;
        if (topView != null) {
            topView.clearStreams();
            topView = null;
        }
        if (interactController != null) {
            interactController.dismissAll();
        }
        if (classType == TYPE_1V1) {
            // One-to-one rooms stop the timer before nulling the handler; startAutoHide then
            // returns early because the handler is null.
            leftMenuView.release();
            stopAutoHide();
            leftMenuView.clearToolbarState();
            uiHandler = null;
        } else if (classType == TYPE_1VN) {
            docMenuView.release();
            menuView.clearToolbarState();
        }
        SPUtil.getIntsance().put("STREAM_TYPE_16", false);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 13 and 111 are the Bluetooth and location returns; 0, 1 and 2 are media picks that
        // MediaPicker resolves into a file path and size.
        switch (requestCode) {
            case REQUEST_ENABLE_BLUETOOTH: {
                waitingForResult = false;
                if (resultCode == Activity.RESULT_OK) {
                    requestBluetoothPen();
                } else {
                    Tools.showToast("拒绝蓝牙权限");
                }
                break;
            }
            case REQUEST_LOCATION:
                waitingForResult = false;
                break;
            case 0:
            case 1:
            case 2: {
                waitingForResult = false;
                Tools.loge("QQ", "openSystemAlbum:true");
                new MediaPicker(RoomDragActivity.this, requestCode, data, new MediaPicker.MediaPickCallback() {
                    @Override
                    public void onMediaPicked(String filePath, int width, int height) {
                        // Code 0 sends the picture to chat; code 2 falls through into code 1, so a
                        // camera photo is inserted into the board just like an album pick.
                        switch (requestCode) {
                            case 0:
                                CCChatManager.getInstance().sendPic(filePath);
                                break;
                            case 2:
                                // Local video was turned off before the camera opened, so it is
                                // turned back on only if cameraOn says it was on.
                                if (cameraOn) {
                                    CCAtlasClient.getInstance().enableVideo(false);
                                }
                                // 拍照后同样插入白板
                            case 1:
                                if (boardView != null) {  //image
                                    boardView.updateDrawingBoard(filePath, width, height);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Dismisses interaction dialogs, clears board practice and reuses onPenStateChanged(0), which
     * sets practicing to false and closes the pen dialog.
     */
    protected void onPenDisconnectedUi() {
        if (interactController != null) {
            interactController.dismissAll();
        }
        boardView.clearPractice();
        onPenStateChanged(0);
        SPUtil.getIntsance().put("STREAM_TYPE_16", false);
    }

    protected void dismissDialogs(CCCommonDialog... dialogs) {
        // Null entries and hidden dialogs are skipped; only visible ones are dismissed.
        if (dialogs == null) {
            return;
        }
        for (CCCommonDialog dialog : dialogs) {
            if (dialog != null && dialog.isVisible()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onSettingsChanged(boolean mute) {
        if (null != boardView) {
            // The mute setting goes only to board media playback.
            boardView.setMediaMuted(mute);
        }
    }

    @Override
    protected void exitActivity() {
        finish();
    }

    protected abstract void showMenuTipLocal();

    /**
     * Opening the chat menu hides the side menu of the current layout, and closing it shows the
     * menu again.
     */
    protected class MenuVisibilityCallback implements ChatMenuHost {
        @Override
        public void onMenuVisibilityChanged(final boolean visible) {
            if (classType == TYPE_1V1) {
                leftMenuView.setVisibility(visible ? View.GONE : View.VISIBLE);
            } else if (classType == TYPE_1VN) {
                if (docMenuView != null) {
                    docMenuView.setVisibility(visible ? View.GONE : View.VISIBLE);
                }
            }
        }
    }


    private class BleScanCallback extends ScanCallback {
        @Override
        public void onScanStarted(boolean success) {
            Tools.log(TAG, "onScanStarted:" + success);
            // The flag is set even when the scan fails to start; the dialog is told whether it
            // started.
            penScanning = true;
            if (smartPenDialog != null) {
                smartPenDialog.resetScan(success);
            }
        }

        @Override
        public void onLeScan(BleDevice bleDevice) {
            super.onLeScan(bleDevice);
        }

        @Override
        public void onScanning(BleDevice bleDevice) {
            // Every device found is offered to the pen dialog as it appears.
            Tools.log(TAG, "onScanning:" + bleDevice.getName());
            if (smartPenDialog != null) {
                smartPenDialog.addDevice(bleDevice);
            }
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            Tools.log(TAG, "onScanFinished:" + scanResultList);
            // A manual stop has already cleared the flag, so late results are ignored. An empty
            // result list shows state 1 with a toast; otherwise state 3 shows the list.
            if (!penScanning) {
                Tools.logw(TAG, "手动关闭扫描结果窗口");
                return;
            }
            penScanning = false;
            if (scanResultList == null || scanResultList.isEmpty()) {
                if (smartPenDialog != null) {
                    Tools.showToast("没有找到可连接的设备");
                    smartPenDialog.showState(1, penPracticing);
                }
            } else {
                if (smartPenDialog != null) {
                    smartPenDialog.showState(3, penPracticing);
                }
            }
        }
    }

    private class BoardEventHandler implements com.bokecc.room.drag.view.board.BoardCallback {
        @Override
        public void setDrawEnabled(boolean drawable) {
            Tools.log(TAG, "changeSize isFullScreen： " + drawable);
            // While true, the top strip and background are hidden, and the pen dialogs switch to
            // their full-screen size.
            if (drawable) {
                topView.setVisibility(View.GONE);
                backgroundImageView.setVisibility(View.GONE);
            } else {
                topView.setVisibility(View.VISIBLE);
                backgroundImageView.setVisibility(View.VISIBLE);
            }
            if (smartPenDialog != null) {
                smartPenDialog.setIsFullScreen(drawable);
            }
            if (lowBatteryDialog != null) {
                lowBatteryDialog.setIsFullScreen(drawable);
            }
        }

        @Override
        public void setScrollEnabled(final boolean scrollable) {
            // Hides or shows the side and chat menus of the current layout.
            if (classType == TYPE_1V1) {
                leftMenuView.setVisibility(scrollable ? View.GONE : View.VISIBLE);
                simpleChatView.setVisibility(scrollable ? View.GONE : View.VISIBLE);
            } else if (classType == TYPE_1VN) {
                menuView.setVisibility(scrollable ? View.GONE : View.VISIBLE);
                if (docMenuView != null) {
                    docMenuView.setVisibility(scrollable ? View.GONE : View.VISIBLE);
                }
            }
        }

        @Override
        public void onDocListLoaded(DocListBean docListBean) {
            if (docMenuView != null) {
                docMenuView.addDoc(docListBean);
            }
        }

        @Override
        public void onDocClosed(String docId) {
            if (docMenuView != null) {
                docMenuView.removeDoc(docId);
            }
        }

        @Override
        public void onDocFocused(String docId) {
            if (docMenuView != null) {
                docMenuView.selectDocByKey(docId);
            }
        }

        @Override
        public void onDocSelected(final String docId, final boolean zoomable) {
            // Forwards the doc id and flag as the user id and permission to onPptTrigger.
            onPptTrigger(docId, zoomable);
        }

        @Override
        public void onBoardShow() {
            // Board show and hide map to the album hook and the photo menu.
            onMenuShowAlbum();
        }

        @Override
        public void onBoardHide() {
            showPhotoAlbumMenu();
        }

        @Override
        public void onPrevPage() {
            // When location services are off, opens the location settings and marks the result as
            // pending; otherwise shows the pen dialog in state 1.
            if (!SystemUtils.isLocationEnabled(self)) {
                Tools.showToast("请打开定位服务或者开启位置信息开关");
                waitingForResult = true;
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, REQUEST_LOCATION);
                return;
            }
            if (smartPenDialog != null) {
                smartPenDialog.showState(1, penPracticing);
            }
        }

        @Override
        public void onNextPage() {
            if (smartPenDialog != null) {
                // Asks the pen for battery and memory data, which arrive in onPenInfo, and shows
                // state 4.
                BlePenStreamManager.getInstance().requestPenInfo();
                smartPenDialog.showState(4, penPracticing);
            }
        }
    }
}
