/*
 * Base activity for a classroom screen: it joins a session through the CCAtlasClient singleton and
 * turns every SDK, chat and mic-queue callback into a numbered MyEBEvent for the subclass.
 * onCreate runs a fixed order: read intent extras, set window flags, call super, register the
 * settings and network watchers, fetch the three manager singletons, bind the listener fields,
 * build views, join, then start a user-count poller. Each listener field is an anonymous object
 * built at construction time and ends in postEvent, which hands the event to onRoomEvent on the UI
 * thread. onDestroy undoes the setup in its own order, and subclasses supply the abstract hooks
 * for exiting, joining, views and teardown.
 */
package com.bokecc.room.drag.view.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bokecc.common.utils.NetWorkStateReceiver;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.view.dialog.CCCommonDialog;
import com.bokecc.room.drag.view.dialog.UpdateDialog;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCPublicStream;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaModeUpdateListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnPublishStreamErrListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnTemplateTypeUpdateListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.dialog.CustomTextViewDialog;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.example.ccchatlibrary.CCChatManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses implement exitActivity, releaseResources, onRoomEvent, exitRoom, onRoomJoined and
 * initViews. onRoomEvent receives every event the listeners below produce, each told apart only by
 * the numeric code passed to MyEBEvent. initViews runs after the listeners are bound and before
 * join is called. onRoomJoined runs inside the join success callback.
 */
public abstract class CCRoomActivity extends com.bokecc.room.drag.view.base.BaseDragActivity {
    private static final String TAG = CCRoomActivity.class.getSimpleName();
    /**
     * 录播地址
     */
    public static final String app_playurl = "app_playurl";
    /**
     * sessionId 课堂id
     */
    public static final String SeesionidKey = "SeesionidKey";

    /**
     * 用戶account
     */
    public static final String UserAccountKey = "UserAccountKey";

    /**
     * 区域码
     */
    public static final String AreaCodeKey = "AreaCodeKey";

    /**
     * 教室类型
     */
    public static final String KeyLayoutMode = "KeyLayoutMode";

    /**
     * 蓝牙设备授权码
     */
    public static final String BleLicenseKey = "CCBleLicense";
    /**
     * 竖屏教室
     */
    public static final int ORIENTATION_PORTRAIT = 0;
    /**
     * 横屏教室
     */
    public static final int ORIENTATION_LANDSCAPE = 1;

    /**
     * 屏幕方向
     */
    public static final String ScreenDirectionKey = "ScreenDirectionKey";

    // 当前课堂屏幕方向
    public static int sClassDirection = ORIENTATION_LANDSCAPE;


    /**
     * 包名
     */
    protected static final String appPackageName = "com.bokecc.ccsskt.example";
    /**
     * sessionId 课堂id
     */
    private String sessionId;

    /**
     * 用戶account
     */
    private String userAccount;

    /**
     * 区域码
     */
    private String areaCode;

    /**
     * 录播地址
     */
    protected String playUrl;

    /**
     * 服务
     */
    protected CCAtlasClient atlasClient;
    /**
     * 教室类型
     */
    protected int roomType;

    /**
     * Like atlasClient, both managers are the getInstance singletons assigned in initManagers, so
     * they stay null until onCreate reaches that step. bindListeners and onDestroy call them
     * directly.
     */
    protected CCBarLeyManager barLeyManager;
    protected CCChatManager chatManager;

    /**
     * 蓝牙设备授权
     */
    protected byte[] bleLicense;

    /**
     * Assigned in initAudioManager only when still null, so a second call keeps the first service
     * handle.
     */
    private AudioManager audioManager;
    /**
     * Milliseconds between calling join and its success callback, measured with uptimeMillis.
     * Example: a start at 10000 and success at 10850 store 850.
     */
    protected long joinDuration;

    /**
     * Read by the poller on the Timer thread at every tick; once true, the next tick stops and
     * discards the timer instead of requesting a count.
     */
    protected boolean countStopped = false;
    /**
     * A null refreshTimer marks the poller as stopped: startUserCountTimer sets both fields and
     * stopUserCountTimer nulls both.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;

    protected String pendingError = null;

    /**
     * Created lazily in registerNetworkReceiver and registered for connectivity broadcasts;
     * onDestroy clears its listener before unregistering it.
     */
    public NetWorkStateReceiver mNetWorkStateReceiver;


    /**
     * Non-null only after registerSettingsObserver, so onDestroy uses it as the sign that there is
     * a registration to undo.
     */
    private SettingsObserver settingsObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read first because initWindowFlags depends on sClassDirection, which
        // readIntentExtras may overwrite from the intent.
        readIntentExtras();
        // 获取音频管理服务
        initAudioManager();
        // 设置窗口属性
        initWindowFlags();
        // 保持屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The window feature and flags are set before super.onCreate so they are in place before
        // any content is set; Android requires requestWindowFeature to come before setContentView.
        super.onCreate(savedInstanceState);

        // 监听系统设置
        registerSettingsObserver();
        // 监听网络
        registerNetworkReceiver();
        // 获取课堂依赖的管理器
        initManagers();
        // 绑定监听
        bindListeners();
        // 初始化界面
        initViews();
        // 加入课堂
        try {
            // If join throws synchronously, the loading indicator is closed and the exception goes
            // to Tools.handleException. The user-count timer still starts afterwards.
            join();
        } catch (Exception e) {
            dismissLoading();
            Tools.handleException(e);
        }
        // 启动定时获取在线人数
        startUserCountTimer();
    }

    /**
     * 初始化各种功能的管理器
     */
    private void initManagers() {
        // All three are process-wide singletons, so another room activity gets the same instances.
        // This is why onDestroy has to hand null listeners back to them.
        atlasClient = CCAtlasClient.getInstance();
        barLeyManager = CCBarLeyManager.getInstance();
        chatManager = CCChatManager.getInstance();
    }

    private void join() {
        // The loading indicator stays up until a callback arrives; both onSuccess and onFailure
        // dismiss it.
        showLoading();
        // uptimeMillis is monotonic and ignores wall-clock changes, so joinDuration cannot go
        // negative if the device clock is adjusted during the join.
        final long startTime = SystemClock.uptimeMillis();
        CCAtlasClient.getInstance().join(sessionId, userAccount, areaCode, false, new CCAtlasCallBack<CCInteractBean>() {
            @Override
            public void onSuccess(CCInteractBean ccInteractBean) {
                joinDuration = SystemClock.uptimeMillis() - startTime;
                // The subclass hook runs before the loading indicator closes and before any update
                // dialog is built.
                onRoomJoined();
                dismissLoading();
                final CCVersionInfo versionInfo = ccInteractBean.getVersionInfo();
                // Only a versionCheck of exactly 2 opens the dialog, which is built with both
                // trailing flags true. On confirm, the activity returns the received CCVersionInfo
                // with result code 2 and then exits; any other value joins silently.
                if (versionInfo != null && versionInfo.getVersionCheck() == 2) {
                    UpdateDialog updateDialog = new UpdateDialog();
                    updateDialog.setArguments(updateDialog.buildArguments("立即更新", versionInfo.getUpdateDesc(), true, true));
                    updateDialog.setConfirmListener(new UpdateDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            intent.putExtra("versionInfo", versionInfo);
                            setResult(2, intent);
                            exitActivity();
                        }
                    });
                    updateDialog.showIn((CCRoomActivity) self);
                }
            }

            @Override
            public void onFailure(int code, final String errMsg) {
                dismissLoading();
                // Failure code 8004 gets an update dialog with both flags false. Its confirm
                // builds a fresh CCVersionInfo with versionCheck 1 and errMsg as the description,
                // and returns it with result code 1. Every other code shows only a toast with
                // errMsg.
                if (code == 8004) {
                    UpdateDialog updateDialog = new UpdateDialog();
                    updateDialog.setArguments(updateDialog.buildArguments("立即更新", errMsg, false, false));
                    updateDialog.setConfirmListener(new UpdateDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            CCVersionInfo versionInfo = new CCVersionInfo();
                            versionInfo.setVersionCheck(1);
                            versionInfo.setUpdateDesc(errMsg);
                            Intent intent = new Intent();
                            intent.putExtra("versionInfo", versionInfo);
                            setResult(1, intent);
                            exitActivity();
                        }
                    });
                    updateDialog.showIn((CCRoomActivity) self);
                } else {
                    ToastUtil.showToast(errMsg);
                }
            }
        });
    }

    /**
     * Polling starts after 500 ms and repeats every 3000 ms, so ticks land at about 0.5 s, 3.5 s
     * and 6.5 s. Each tick runs on the Timer's own background thread. The resulting counts come
     * back through userCountListener as event 4097.
     */
    private void startUserCountTimer() {
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // A tick that starts after stopUserCountTimer has nulled the field returns without
                // touching atlasClient.
                if (refreshTimer == null) {
                    return;
                }
                if (!countStopped) {
                    atlasClient.getUserCount();
                } else {
                    // Stopping from inside run is permitted by java.util.Timer: the current run
                    // finishes and no later run is scheduled.
                    stopUserCountTimer();
                }
            }
        };
        refreshTimer.schedule(refreshTask, 500, 3 * 1000);
    }


    /**
     * The null check makes repeat calls do nothing. It can be reached both from onDestroy on the
     * UI thread and from a tick on the Timer thread.
     */
    private void stopUserCountTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * 读取请求参数传递的数据
     */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        // A missing string extra leaves the field null, and that null is passed straight into
        // join.
        sessionId = intent.getStringExtra(SeesionidKey);
        userAccount = intent.getStringExtra(UserAccountKey);
        areaCode = intent.getStringExtra(AreaCodeKey);
        playUrl = intent.getStringExtra(app_playurl);
        // roomType falls back to 0 when the extra is absent.
        roomType = intent.getIntExtra(KeyLayoutMode, 0);
        // sClassDirection is static, so when the extra is missing the value left by an earlier
        // room is kept. The landscape value applies only if no room has set it yet.
        sClassDirection = intent.getIntExtra(ScreenDirectionKey, sClassDirection);

        // Null when the extra is absent.
        bleLicense = intent.getByteArrayExtra(BleLicenseKey);
    }

    /**
     * 获取音频管理服务
     */
    private void initAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * 横竖屏方向判断
     */
    private void initWindowFlags() {
        // 横屏
        if (sClassDirection == ORIENTATION_LANDSCAPE) {
            // Only landscape rooms get a hidden title and full screen; portrait rooms keep the
            // window defaults.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
        }
    }


    /**
     * 按键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Tools.log("onKeyDown", "======interCutVideo==" + false);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 注册广播接收者
     */
    private void registerNetworkReceiver() {
        // An existing receiver is reused, but registerReceiver runs on every call, filtered to
        // connectivity-change broadcasts only.
        if (mNetWorkStateReceiver == null) {
            mNetWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetWorkStateReceiver, filter);
        // The disconnect callback may arrive off the UI thread, so the dialog is built through
        // runOnUiThread. Any exception thrown while building it goes to Tools.handleException
        // instead of crashing.
        mNetWorkStateReceiver.setOnTimerConnectoListener(new NetWorkStateReceiver.OnTimerConnectoListener() {
            @Override
            public void onTimerDisConnected() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showMessageDialog("网络已断开，请检查网络设置！");
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The whole teardown sits in one try block: a step that throws skips every later step, but
        // super.onDestroy always runs.
        try {
            // The chat callback is cancelled first, so chat messages arriving during the rest of
            // the teardown are not delivered to this activity.
            chatManager.cancelChatListener();
            // 注销网络改变接收者
            if (mNetWorkStateReceiver != null) {
                mNetWorkStateReceiver.clearListener();
                // The listener is cleared before unregistering, so a broadcast already being
                // delivered cannot open the disconnect dialog on a dying activity.
                unregisterReceiver(mNetWorkStateReceiver);
            }

            // 注销系统设置监听
            if (settingsObserver != null) {
                unregisterSettingsObserver();
            }
            // The poller stops before leave, so no later tick calls getUserCount on a client that
            // has left the session.
            stopUserCountTimer();
            // leave gets a null callback, so the activity does not wait for or react to the result
            // of leaving.
            atlasClient.leave(null);
            // The subclass frees its own resources while the listeners are still bound; they are
            // detached only in the next two steps.
            releaseResources();
            // Nulling these fields drops this activity's references, and binding again hands the
            // nulls to the managers so they drop theirs as well.
            clearListeners();
            bindListeners();
        } catch (Exception e) {
            Tools.handleException(e);
        }
        super.onDestroy();
    }

    /**
     * 清除监听
     */
    protected void clearListeners() {
        this.serverListener = null;
        this.imServerListener = null;
        this.interactListener = null;
        this.chatListener = null;
        this.gagListener = null;
        this.operationDocListener = null;
        this.userListListener = null;
        this.queueMaiListener = null;
        this.maiStatusListener = null;
        this.kickOutListener = null;
        this.inviteListener = null;
        this.speakModeListener = null;
        this.handupListener = null;
        this.placeholderListener = null;
        this.userCountListener = null;
        this.mediaListener = null;
        this.mediaModeListener = null;
        this.notifyStreamListener = null;
        this.receiveNamedListener = null;
        this.startNamedListener = null;
        this.answerNamedListener = null;
        this.classStatusListener = null;
        this.followListener = null;
        this.templateListener = null;
        this.teacherDownListener = null;
        this.roomTimerListener = null;
        this.rollCallListener = null;
        this.lockListener = null;
        this.publishErrorListener = null;
        this.interludeListener = null;
        this.videoControlListener = null;
        this.interWramListener = null;
        this.brainStormListener = null;
        this.ballotListener = null;
        this.cupListener = null;
        this.flowerListener = null;
        this.streamStatsListener = null;
        this.atlasServerListener = null;
        this.publishStreamErrListener = null;
        this.talkerAudioListener = null;
        this.switchSpeakListener = null;
        this.teacherGoListener = null;
        this.mediaSyncListener = null;
        this.domSyncListener = null;
        this.domSyncBackupListener = null;
        this.pptTriggerListener = null;
        this.switchOperateListener = null;
        this.doubleTeacherListener = null;
        this.doubleTeacherDrawListener = null;

    }

    /**
     * 注册系统设置监听者
     */
    private void registerSettingsObserver() {
        // A Handler created with no looper argument uses the calling thread's looper, which here
        // is the main thread, so onChange and onSettingsChanged run on the UI thread.
        settingsObserver = new SettingsObserver(this, new Handler());
        // Registration goes through the application context with notifyForDescendants true, so a
        // change to any URI under Settings.System fires the observer.
        this.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
    }

    /**
     * 注销系统设置监听者
     */
    private void unregisterSettingsObserver() {
        // Unregisters through the same application-context resolver used for registration.
        this.getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);
    }

    /**
     * As an inner class it holds a reference to the activity, which is why onDestroy unregisters
     * it. onChange only forwards the flag to the onSettingsChanged hook.
     */
    public class SettingsObserver extends ContentObserver {
        Context context;

        public SettingsObserver(Context c, Handler handler) {
            super(handler);
            context = c;
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            onSettingsChanged(selfChange);
        }

    }

    /**
     * Empty by default; subclasses override it to react to system setting changes, called on the
     * main thread via the observer's Handler.
     */
    protected void onSettingsChanged(boolean selfChange) {

    }

    /**
     * 显示退出对话款
     *
     * @param message 提示信息
     */
    protected void showExitDialog(String message) {
        // The right button calls exitRoom. The left handler is empty, so that choice leaves the
        // user in the room.
        CCCommonDialog dialog = new CCCommonDialog();
        dialog.setArguments(dialog.getBundle(message));
        dialog.setButtonListener(new CCCommonDialog.ButtonListener() {
            @Override
            public void onRight() {
                exitRoom();
            }

            @Override
            public void onLeft() {
            }
        });
        dialog.showDialog(CCRoomActivity.this);
    }

    /**
     * 显示提示信息对话框
     *
     * @param message 提示信息
     */
    protected void showMessageDialog(String message) {
        // The single button calls exitActivity; the left and right handlers do nothing.
        CustomTextViewDialog dialog = new CustomTextViewDialog(CCRoomActivity.this);
        dialog.setMessage(message);
        dialog.setBtn("确认", new CustomTextViewDialog.CustomClickListener() {
            @Override
            public void onOneBtnClickListener() {
                exitActivity();
            }

            @Override
            public void onLeftClickListener() {
            }

            @Override
            public void onRightClickListener() {
            }
        });
    }

    /**
     * 退出当前界面
     */
    protected abstract void exitActivity();

    /**
     * 关闭对话框
     *
     * @param dialogs 对话框可变参数
     */
    protected void dismissDialogs(Dialog... dialogs) {
        // A null or empty array returns at once. Null elements are skipped, and only dialogs that
        // are showing get dismissed, so passing the same dialog twice is harmless.
        if (dialogs == null || dialogs.length <= 0) {
            return;
        }
        for (Dialog dialog : dialogs) {
            if (dialog == null) {
                continue;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 释放资源
     */
    protected abstract void releaseResources();

    /**
     * 处理房间事件
     *
     * @param event 事件
     */
    protected abstract void onRoomEvent(MyEBEvent event);

    /**
     * 退出课堂
     */
    protected abstract void exitRoom();

    /**
     * 课堂加入成功的处理
     */
    protected abstract void onRoomJoined();

    /**
     * 初始化页面
     */
    protected abstract void initViews();

    /**
     * 发送消息到主线程
     *
     * @param event 事件
     */
    private void postEvent(final MyEBEvent event) {
        // Every listener ends here. runOnUiThread runs the event at once when called on the UI
        // thread and otherwise queues it, so onRoomEvent always runs on the main thread whatever
        // thread the SDK called back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRoomEvent(event);
            }
        });
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // Every listener field below is built by a field initializer during construction, so none
        // is null when onCreate binds them. They only become null in clearListeners, after which
        // onDestroy binds again to hand the nulls to the managers.
        atlasClient.setOnServerListener(serverListener);
        atlasClient.setOnIMServerListener(imServerListener);
        atlasClient.setInteractListener(interactListener);
        // The two chat listeners go to chatManager and the next eight go to barLeyManager; all the
        // others go to atlasClient.
        chatManager.setOnChatListener(chatListener);
        chatManager.setOnGagListener(gagListener);
        atlasClient.setOnOperationDocListener(operationDocListener);
        barLeyManager.setOnUserListUpdateListener(userListListener);
        barLeyManager.setOnQueueMaiUpdateListener(queueMaiListener);
        barLeyManager.setOnNotifyMaiStatusLisnter(maiStatusListener);
        barLeyManager.setOnKickOutListener(kickOutListener);
        barLeyManager.setOnNotifyInviteListener(inviteListener);
        barLeyManager.setOnSpeakModeUpdateListener(speakModeListener);
        barLeyManager.setOnHandupListener(handupListener);
        barLeyManager.setOnCCStreamPlaceholder(placeholderListener);
        atlasClient.setOnUserCountUpdateListener(userCountListener);
        atlasClient.setOnMediaListener(mediaListener);
        atlasClient.setOnMediaModeUpdateListener(mediaModeListener);
        atlasClient.setOnNotifyStreamListener(notifyStreamListener);
        atlasClient.setOnReceiveNamedListener(receiveNamedListener);
        atlasClient.setOnStartNamedListener(startNamedListener);
        atlasClient.setOnAnswerNamedListener(answerNamedListener);
        atlasClient.setOnClassStatusListener(classStatusListener);
        atlasClient.setOnFollowUpdateListener(followListener);
        atlasClient.setOnTemplateTypeUpdateListener(templateListener);
        atlasClient.setOnTeacherDownListener(teacherDownListener);
        atlasClient.setOnRoomTimerListener(roomTimerListener);
        atlasClient.setOnRollCallListener(rollCallListener);
        atlasClient.setOnLockListener(lockListener);
        atlasClient.setOnRecivePublishError(publishErrorListener);
        atlasClient.setOnInterludeMediaListener(interludeListener);
        atlasClient.setOnVideoControlListener(videoControlListener);
        atlasClient.setOnInterWramMediaListener(interWramListener);
        atlasClient.setOnBrainStomListener(brainStormListener);
        atlasClient.setOnBallotListener(ballotListener);
        atlasClient.setOnSendCupListener(cupListener);
        atlasClient.setOnSendFlowerListener(flowerListener);
        atlasClient.setOnStreamStatsListener(streamStatsListener);
        atlasClient.setOnAtlasServerListener(atlasServerListener);
        atlasClient.setOnPublishStreamErrListener(publishStreamErrListener);
        atlasClient.setOnDoubleTeacherListener(doubleTeacherListener);
        atlasClient.setOnDoubleTeacherIsDrawListener(doubleTeacherDrawListener);
        atlasClient.setOnTalkerAudioStatusListener(talkerAudioListener);
        atlasClient.setOnSwitchSpeak(switchSpeakListener);
        atlasClient.setOnTeacherGoListener(teacherGoListener);
        atlasClient.setOnMediaSyncListener(mediaSyncListener);
        atlasClient.setOnDomSyncListener(domSyncListener);
        atlasClient.setCCDomSyncBackupListener(domSyncBackupListener);
        atlasClient.setOnPPTTriggerListener(pptTriggerListener);
        atlasClient.setOnSwitchOperateListener(switchOperateListener);
    }

    // 服务器部分
    private OnServerListener serverListener = new OnServerListener() {
        // Reconnect states only show toasts, except onReconnectFailed, which also posts event 4120
        // so the subclass can react.
        @Override
        public void onReconnect() {
            showToast(getString(R.string.cc_class_network_connected));
        }

        @Override
        public void onReconnecting() {
            showToast(getString(R.string.cc_class_network_connecting));
        }

        @Override
        public void onReconnectFailed() {
            showToast(getString(R.string.cc_class_network_disconnected));
            postEvent(new MyEBEvent(4120));
        }

        @Override
        public void onDisconnect() {
            showToast(getString(R.string.cc_class_network_disconnected));
        }

        @Override
        public void onDisconnect(int errorcode) {

        }

        @Override
        public void onConnect() {
            // A connection posts event 4150 and shows no toast.
            postEvent(new MyEBEvent(4150));
        }
    };
    private OnOperationDocListener operationDocListener = new OnOperationDocListener() {
        @Override
        public void onAuth(String UserId, boolean authDraw) {
            Tools.log("userid :" + UserId + " , authDraw:" + authDraw);
            // Drawing permission is posted for every user, with the user id and flag.
            postEvent(new MyEBEvent(4228, UserId, authDraw));
        }

        @Override
        public void onSetTeacherStatus(String userId, boolean isTeacher) {
            // Teacher status is forwarded only when it concerns this client's own pusher user id;
            // changes for other users are dropped. TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(userId, CCAtlasClient.getInstance().getUserIdInPusher())) {
                postEvent(new MyEBEvent(4229, userId, isTeacher));
            }
        }

        @Override
        public void onPPTTigger(String userId, boolean isPptTiggered) {
            postEvent(new MyEBEvent(4230, userId, isPptTiggered));
        }
    };
    /**
     * IM connection changes only show toasts; onIMConnect does nothing.
     */
    private IMServerListener imServerListener = new IMServerListener() {
        @Override
        public void onIMReconnect() {
            showToast(getString(R.string.cc_class_network_im_connected));
        }

        @Override
        public void onIMReconnecting() {
            showToast(getString(R.string.cc_class_network_im_connecting));
        }

        @Override
        public void onIMDisconnect() {
            showToast(getString(R.string.cc_class_network_im_disconnected));
        }

        @Override
        public void onIMConnect() {

        }
    };
    // SDK监听
    private CCInteractListener interactListener = new CCInteractListener() {
        @Override
        public void startanswerlistener(Vote vote) {

        }

        @Override
        public void answerresultlistener(VoteResult voteResult) {

        }

        @Override
        public void stopanswerlister(String s) {

        }

        @Override
        public void raiseHands(String s) {
            postEvent(new MyEBEvent(4209, s));
        }

        @Override
        public void roomtimerlistener(long[] longs) {

        }

        @Override
        public void AnswerRollCallListener(String s) {

        }

        @Override
        public void StartRollCallListener(NamedInfo namedInfo) {

        }

        @Override
        public void RollCallListListener(NamedResult namedResult) {

        }

        @Override
        public void sendBrainstom(BrainStom brainStom) {

        }

        @Override
        public void endBrainstom(String s) {

        }

        @Override
        public void updateUserData() {
            postEvent(new MyEBEvent(4210));
        }

        @Override
        public void sendVote(Ballot ballot) {

        }

        @Override
        public void endVote(BallotResult ballotResult) {

        }

        @Override
        public void flower(SendReward sendReward) {

        }

        @Override
        public void cup(SendReward sendReward) {

        }

        @Override
        public void roomGroup(int i) {
            postEvent(new MyEBEvent(4240, i));
        }

        @Override
        public void practice(int i, String s) {
            postEvent(new MyEBEvent(4232, i, s));
        }

        @Override
        public void practiceSub(String teacherId, String subUserId) {
            postEvent(new MyEBEvent(4233, teacherId, subUserId));
        }
    };

    /**
     * 消息聊天部分
     */
    private CCChatManager.OnChatListener chatListener = new CCChatManager.OnChatListener() {
        /**
         * 处理接收到的聊天消息
         * @param user 发送者信息
         * @param msg 消息内容
         * @param self 是发送者是否为自己:true:为自己，
         */
        @Override
        public void onReceived(CCUser user, ChatMsg msg, boolean self) {
            msg.getFilterChat();
            // 封装消息
            ChatEntity entity = new ChatEntity();
            entity.setType(msg.getType());
            entity.setUserId(user.getUserId());
            entity.setUserName(user.getUserName());
            entity.setMsg(msg.getMsg());
            entity.setTime(msg.getTime());
            entity.setSelf(self);
            entity.setUserRole(user.getUserRole());
            postEvent(new MyEBEvent(4096, entity, self));
        }

        @Override
        public void onError(String s) {
            // Chat errors are posted with code 1 and the raw error string.
            postEvent(new MyEBEvent(1, s));
        }
    };
    /**
     * 用户数量部分
     */
    private OnUserCountUpdateListener userCountListener = new OnUserCountUpdateListener() {
        @Override
        public void onUpdate(int teacherCount, int studentCount) {
            // Teacher and student counts arrive in answer to the poller's getUserCount calls.
            postEvent(new MyEBEvent(4097, teacherCount, studentCount));
        }
    };
    /***
     * 用户列表变化通知
     */
    private CCBarLeyManager.OnUserListUpdateListener userListListener = new CCBarLeyManager.OnUserListUpdateListener() {
        @Override
        public void onUpdateUserList(ArrayList<CCUser> list) {
            // The SDK's list object is passed to the event as it is, not copied here.
            postEvent(new MyEBEvent(4098, list));
        }
    };

    // 禁言
    private CCChatManager.OnGagListener gagListener = new CCChatManager.OnGagListener() {
        @Override
        public void onChatGagOne(String userId, boolean isGag) {
            postEvent(new MyEBEvent(4099, userId, isGag));
        }

        @Override
        public void onChatGagAll(boolean isGag) {
            postEvent(new MyEBEvent(4100, isGag));
        }
    };

    /**
     * 音视频
     */
    private OnMediaListener mediaListener = new OnMediaListener() {
        @Override
        public void onAudio(String userId, boolean open, boolean enable) {
            postEvent(new MyEBEvent(4133, userId, open, enable));
        }

        @Override
        public void onVideo(String userId, boolean open, boolean enable) {
            // Audio and video changes carry the same user id, open and enable triple, and differ
            // only in the event code.
            postEvent(new MyEBEvent(4134, userId, open, enable));

        }

        @Override
        public void onScreenShare(String userId, boolean shareEnabled) {
            postEvent(new MyEBEvent(4227, userId, shareEnabled));
        }

        @Override
        public void onCameraAngle(String userId, String angle) {
            postEvent(new MyEBEvent(4226, userId, angle));
        }
    };

    /**
     * 被迫腾位通知
     */
    private CCBarLeyManager.OnKickOutListener kickOutListener = new CCBarLeyManager.OnKickOutListener() {
        @Override
        public void onKickOut() {
            // A kick-out and a forced exit post separate codes, 4102 and 4183.
            postEvent(new MyEBEvent(4102));

        }

        @Override
        public void onForceOut() {
            postEvent(new MyEBEvent(4183));

        }
    };
    /***
     * 排麦队列变化
     */
    private CCBarLeyManager.OnQueueMaiUpdateListener queueMaiListener = new CCBarLeyManager.OnQueueMaiUpdateListener() {
        @Override
        public void onUpdateBarLeyStatus(ArrayList<CCUser> list) {
            postEvent(new MyEBEvent(4101, list));

        }
    };
    /***
     * 通知排麦状态变化
     */
    private CCBarLeyManager.OnNotifyMaiStatusLisnter maiStatusListener = new CCBarLeyManager.OnNotifyMaiStatusLisnter() {
        @Override
        public void onUpMai(int id) {
            // Going up on the mic carries the id from the SDK; going down carries no data.
            postEvent(new MyEBEvent(4103, id));
        }

        @Override
        public void onDownMai() {
            postEvent(new MyEBEvent(4104));
        }
    };

    /**
     * 音视频模式
     */
    private OnMediaModeUpdateListener mediaModeListener = new OnMediaModeUpdateListener() {
        @Override
        public void onUpdate(int mode) {
            postEvent(new MyEBEvent(4105, mode));

        }

    };

    /**
     * 麦克风模式
     */
    private CCBarLeyManager.OnSpeakModeUpdateListener speakModeListener = new CCBarLeyManager.OnSpeakModeUpdateListener() {
        @Override
        public void onBarLeyMode(int mode) {
            postEvent(new MyEBEvent(4112, mode));
        }
    };
    /**
     * 流
     */
    private OnNotifyStreamListener notifyStreamListener = new OnNotifyStreamListener() {
        @Override
        public void onStreamAllowSub(SubscribeRemoteStream remoteStream) {
            // Remote streams that may be subscribed and streams that were removed post 4114 and
            // 4115 with the SubscribeRemoteStream.
            postEvent(new MyEBEvent(4114, remoteStream));

        }

        @Override
        public void onStreamRemoved(SubscribeRemoteStream remoteStream) {
            postEvent(new MyEBEvent(4115, remoteStream));

        }

        @Override
        public void onStreamError() {
            postEvent(new MyEBEvent(4116));
        }

        // The four server lifecycle callbacks from here on are empty; only the disconnect later in
        // this listener posts an event.
        @Override
        public void onServerConnected() {
        }

        @Override
        public void onServerReconnect() {
        }

        @Override
        public void onServerInitSuccess() {
        }

        @Override
        public void onServerInitFail() {
        }

        @Override
        public void onStartRouteOptimization() {
            postEvent(new MyEBEvent(4197));
        }

        @Override
        public void onStopRouteOptimization() {
            postEvent(new MyEBEvent(4198));
        }

        @Override
        public void onRouteOptimizationError(String errorInfo) {
            postEvent(new MyEBEvent(4201, errorInfo));
        }

        @Override
        public void onServerDisconnected() {
            postEvent(new MyEBEvent(4231));
        }

        @Override
        public void onReloadPreview() {
            postEvent(new MyEBEvent(4200));
        }

        @Override
        public void onStudentDownMai() {
            postEvent(new MyEBEvent(4208));
        }

        @Override
        public void onPublishQuality(CCStreamQuality quality) {
            // Unlike onPlayQuality, no stream id comes with the local publish quality, so null
            // fills the first argument.
            postEvent(new MyEBEvent(4469, null, quality));
        }

        @Override
        public void onPlayQuality(String streamId, CCStreamQuality quality) {
            postEvent(new MyEBEvent(4212, streamId, quality));
        }

        @Override
        public void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> soundLevels) {
            // Sound levels for all streams arrive as one list, and the local capture level as a
            // single object; both pass null as the first argument.
            postEvent(new MyEBEvent(4241, null, soundLevels));
        }

        @Override
        public void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo soundLevel) {
            postEvent(new MyEBEvent(4242, null, soundLevel));
        }
    };

    /***
     * 收到抽点名
     */
    private OnReceiveNamedListener receiveNamedListener = new OnReceiveNamedListener() {
        @Override
        public void onReceived(int id) {
            postEvent(new MyEBEvent(4117, id));
        }
    };

    private OnStartNamedListener startNamedListener = new OnStartNamedListener() {
        @Override
        public void onStartNamedResult(boolean selfNamed, ArrayList<String> nameList) {
            // The flag telling whether this user was named travels with the list of names.
            postEvent(new MyEBEvent(4118, selfNamed, nameList));
        }
    };

    /***
     * 收到学生同步的回答信息
     */
    private OnAnswerNamedListener answerNamedListener = new OnAnswerNamedListener() {
        @Override
        public void onAnswered(String userId, ArrayList<String> answerList) {
            postEvent(new MyEBEvent(4119, userId, answerList));

        }
    };

    // 被邀请上麦
    private CCBarLeyManager.OnNotifyInviteListener inviteListener = new CCBarLeyManager.OnNotifyInviteListener() {
        @Override
        public void onInvite() {
            // An invitation and its cancellation post 4121 and 4128 with no data.
            postEvent(new MyEBEvent(4121));
        }

        @Override
        public void onCancel() {
            postEvent(new MyEBEvent(4128));
        }
    };
    /***
     * 举手状态
     */
    private CCBarLeyManager.OnHandupListener handupListener = new CCBarLeyManager.OnHandupListener() {
        @Override
        public void onHandupStatus(String userId, boolean isHandup) {
            postEvent(new MyEBEvent(4148, userId, isHandup));
        }
    };
    /***
     * 显示占位占位信息
     */
    private CCBarLeyManager.CCStreamPlaceholder placeholderListener = new CCBarLeyManager.CCStreamPlaceholder() {
        @Override
        public void onAddPlaceHolderView(Object object) {
            // 显示占位占位信息
            postEvent(new MyEBEvent(4216, (CCUser) object));

        }

        @Override
        public void onRemovePlaceHolderView(Object object) {
            // 移除占位占位信息
            postEvent(new MyEBEvent(4217, (CCUser) object));

        }
    };

    // 上下课状态
    private OnClassStatusListener classStatusListener = new OnClassStatusListener() {
        @Override
        public void onStart() {
            // The start and stop of the class post 4129 and 4130 with no data.
            postEvent(new MyEBEvent(4129));
        }

        @Override
        public void onStop() {
            postEvent(new MyEBEvent(4130));
        }
    };
    /***
     * 是否可以跟随老师视角
     */
    private OnFollowUpdateListener followListener = new OnFollowUpdateListener() {
        @Override
        public void onFollow(String userId) {
            postEvent(new MyEBEvent(4131, userId));
        }
    };
    /***
     * 模板类型变化
     */
    private OnTemplateTypeUpdateListener templateListener = new OnTemplateTypeUpdateListener() {
        @Override
        public void onTemplateUpdate(int type) {
            // The new template type passes through as an int.
            postEvent(new MyEBEvent(4132, type));
        }
    };

    /***
     * 老师断网或者退出
     */
    private OnTeacherDownListener teacherDownListener = new OnTeacherDownListener() {
        @Override
        public void onTeacherDown() {
            postEvent(new MyEBEvent(4135));
        }
    };
    /**
     * Bound like the others, but its callback is empty, so teacher-go notices never reach
     * onRoomEvent.
     */
    private OnTeacherGoListener teacherGoListener = new OnTeacherGoListener() {
        @Override
        public void OnTeacherGo(boolean isTeacherGo) {
        }
    };
    /***
     * 计时器监听
     */
    private OnRoomTimerListener roomTimerListener = new OnRoomTimerListener() {
        @Override
        public void onTimer(long seconds, long sTime) {
            // Both longs from the SDK are forwarded unchanged; stopping the timer posts 4137 with
            // no data.
            postEvent(new MyEBEvent(4136, seconds, sTime));
        }

        @Override
        public void onStop() {
            postEvent(new MyEBEvent(4137));
        }
    };
    /***
     * 点名
     */
    private OnRollCallListener rollCallListener = new OnRollCallListener() {
        @Override
        public void onStart(Vote vote) {
            // The start of a roll call carries the Vote, the stop only its id, and the result the
            // VoteResult.
            postEvent(new MyEBEvent(4144, vote));

        }

        @Override
        public void onStop(String voteId) {
            postEvent(new MyEBEvent(4145, voteId));
        }

        @Override
        public void onResult(VoteResult result) {
            postEvent(new MyEBEvent(4146, result));
        }
    };
    /***
     * 锁定状态
     **/
    private OnLockListener lockListener = new OnLockListener() {
        @Override
        public void onLock(String userId, boolean isLock) {
            postEvent(new MyEBEvent(4149, userId, isLock));
        }
    };
    /***
     * 推流失败
     */
    private OnRecivePublishError publishErrorListener = new OnRecivePublishError() {
        @Override
        public void onError(String code, String msg) {
            // The error code arrives as a String, not an int, and is forwarded with the message.
            postEvent(new MyEBEvent(4151, code, msg));

        }
    };
    /***
     * 插播媒体回调
     */
    private OnInterludeMediaListener interludeListener = new OnInterludeMediaListener() {
        @Override
        public void onInterlude(JSONObject jSONObject) {
            // The raw JSONObject is forwarded without parsing.
            postEvent(new MyEBEvent(4152, jSONObject));

        }
    };
    /***
     * 视频控制
     */
    private OnVideoControlListener videoControlListener = new OnVideoControlListener() {
        @Override
        public void OnVideoControl(String userId, String state) {
            postEvent(new MyEBEvent(4165, userId, state));
        }
    };
    private OnInterWramMediaListener interWramListener = new OnInterWramMediaListener() {
        @Override
        public void onInterWram(Object object) {
            // The untyped object is forwarded without a cast, unlike the placeholder listener.
            postEvent(new MyEBEvent(4166, object));

        }
    };
    /***
     * 发起头脑风暴
     */
    private OnBrainStomListener brainStormListener = new OnBrainStomListener() {
        @Override
        public void onStart(BrainStom brainStorm) {
            postEvent(new MyEBEvent(4168, brainStorm));
        }

        @Override
        public void onStop(String id) {
            // The stop of a brainstorm carries only its id.
            postEvent(new MyEBEvent(4169, id));

        }
    };
    /***
     * 发起投票
     */
    private OnBallotListener ballotListener = new OnBallotListener() {
        @Override
        public void onStart(Ballot ballot) {
            postEvent(new MyEBEvent(4176, ballot));

        }

        // Empty: stopping a ballot posts no event, while its start and result do.
        @Override
        public void onStop(String id) {

        }

        @Override
        public void onResult(BallotResult ballotResult) {
            postEvent(new MyEBEvent(4177, ballotResult));

        }
    };
    /***
     * 送给簇拥奖杯
     */
    private OnSendCupListener cupListener = new OnSendCupListener() {
        @Override
        public void onSendCup(SendReward sendReward) {
            postEvent(new MyEBEvent(4178, sendReward));
        }

        @Override
        public void onSendCups(SendReward sendReward) {
            // A single cup and the multi-cup variant post different codes, 4178 and 4211, with the
            // same SendReward type.
            postEvent(new MyEBEvent(4211, sendReward));
        }
    };
    /***
     * 送给簇拥鲜花
     */
    private OnSendFlowerListener flowerListener = new OnSendFlowerListener() {
        @Override
        public void onSendFlower(SendReward sendReward) {
            postEvent(new MyEBEvent(4179, sendReward));
        }
    };
    /***
     * 流统计信息
     */
    private OnStreamStatsListener streamStatsListener = new OnStreamStatsListener() {
        @Override
        public void OnStreamStats(CCPublicStream ccPublicStream) {
            postEvent(new MyEBEvent(4180, ccPublicStream));
        }
    };
    private OnAtlasServerListener atlasServerListener = new OnAtlasServerListener() {
        @Override
        public void onAtlasServerDisconnected() {
            // The Atlas server disconnect posts 4181, separate from the 4231 posted by the stream
            // listener's server disconnect.
            postEvent(new MyEBEvent(4181));
        }
    };

    /**
     * 发布流异常
     */
    private OnPublishStreamErrListener publishStreamErrListener = new OnPublishStreamErrListener() {
        @Override
        public void publishStreamErr(String err) {
            postEvent(new MyEBEvent(4182, err));

        }
    };
    /**
     * 双师场景
     */
    private OnDoubleTeacherListener doubleTeacherListener = new OnDoubleTeacherListener() {
        @Override
        public void isDoubleTeacher(boolean isDoubleTeacher) {
            // The double-teacher mode flag is forwarded as it is.
            postEvent(new MyEBEvent(4184, isDoubleTeacher));

        }
    };
    /**
     * 双师场景下的绘图与设置老师状态
     */
    private OnDoubleTeacherIsDrawListener doubleTeacherDrawListener = new OnDoubleTeacherIsDrawListener() {
        @Override
        public void DoubleTeacherIsDraw(boolean isDraw) {
            postEvent(new MyEBEvent(4185, isDraw));
        }

        @Override
        public void DoubleTeacherIsSetUpTeacher(boolean isSetUpTeacher) {
            // Drawing permission and teacher setup in double-teacher mode post separate codes,
            // 4185 and 4192.
            postEvent(new MyEBEvent(4192, isSetUpTeacher));
        }
    };

    /**
     * 回调AUDIO_STATUS 设备状态
     */
    private OnTalkerAudioStatusListener talkerAudioListener = new OnTalkerAudioStatusListener() {
        @Override
        public void OnTalkerAudioStatus(int audioStatus) {
            // The device audio status int is forwarded without checking its range.
            postEvent(new MyEBEvent(4193, audioStatus));
        }
    };
    /**
     * 说话开关
     */
    private OnSwitchSpeak switchSpeakListener = new OnSwitchSpeak() {
        @Override
        public void OnSwitchSpeakOn() {
            postEvent(new MyEBEvent(4194));
        }

        @Override
        public void OnSwitchSpeakOff() {
            postEvent(new MyEBEvent(4195));
        }
    };
    /**
     * 媒体同步
     */
    private OnMediaSyncListener mediaSyncListener = new OnMediaSyncListener() {
        @Override
        public void OnMediaSync(JSONObject jsonObject) {
            // Media sync JSON is forwarded raw for the subclass to interpret.
            postEvent(new MyEBEvent(4196, jsonObject));
        }
    };
    private OnSwitchOperateListener switchOperateListener = new OnSwitchOperateListener() {
        @Override
        public void onSwitchOperate(String operate) {
            postEvent(new MyEBEvent(4225, operate));
        }
    };
    private OnDomSyncListener domSyncListener = new OnDomSyncListener() {
        @Override
        public void onOnDomSync(String domData) {
            // The DOM data string is forwarded unparsed; the backup listener below instead
            // delivers a JSONArray as event 4213.
            postEvent(new MyEBEvent(4215, domData));
        }
    };
    /**
     * 文档DOM操作同步
     */
    private CCDomSyncBackupListener domSyncBackupListener = new CCDomSyncBackupListener() {
        @Override
        public void onDocDomOperationSync(JSONArray jsonArray) {
            postEvent(new MyEBEvent(4213, jsonArray));
        }
    };
    /**
     * PPT触发
     */
    private OnPPTTriggerListener pptTriggerListener = new OnPPTTriggerListener() {
        @Override
        public void onPPTTrigger(String s) {
            // The trigger payload string goes out as 4224, a different code from the 4230 posted
            // by operationDocListener's onPPTTigger.
            postEvent(new MyEBEvent(4224, s));
        }
    };
}
