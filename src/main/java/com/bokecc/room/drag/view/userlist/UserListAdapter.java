/*
 * Binds a RecyclerView list of room users, one row per CCUser, with row 0 used as a column header,
 * and turns taps on each row's controls into room-control calls on CCAtlasClient, CCBarLeyManager
 * or a SpeakLockRequest. bindUserItem redraws a row from the user's UserSetting, mic status and
 * cup count, and attaches the click handlers. Each handler checks that the target is not a teacher
 * and that this adapter's role is host, and most also check that the room is live. It then starts
 * a 3-second click guard, keyed per user and per view in pendingClicks, before sending the call. A
 * raised hand is shown for 10 seconds by one Runnable per user on a main-thread Handler, and
 * markHandUp restarts that timer.
 */
package com.bokecc.room.drag.view.userlist;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.request.SpeakLockRequest;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.api.util.ViewCountDownTimer;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter.BaseViewHolder2;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccbarleylibrary.CCBarLeyManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserListAdapter extends BaseRecyclerAdapter {

    private static final int DEFAULT_LIMIT = 10;
    /**
     * How long a raised-hand icon stays up after the latest hand-up: 10 * 1000 = 10000 ms, used
     * both for the first post and for every restart.
     */
    private static final int HANDUP_TIMEOUT_MS = 10 * 1000;

    /**
     * The click handlers read this value through isHost, where 0 means host. Row visibility of the
     * lock and kick columns reads CCAtlasClient's role instead, so both must be 0 for those
     * controls to appear and work.
     */
    private int role;
    /**
     * Click guards keyed by the userId concatenated with the view's integer id. An entry exists
     * while its 3-second timer runs and is removed by the timer's finish callback or by
     * cancelClickGuard.
     */
    private ConcurrentHashMap<String, ViewCountDownTimer> pendingClicks = new ConcurrentHashMap<>();
    /**
     * Holds one hide-hand Runnable per userId. Entries are never removed here, so a later hand-up
     * from the same user reposts the stored Runnable instead of creating a new one.
     */
    private HashMap<String, Runnable> handupRunnables = new HashMap<>();
    /**
     * Uses the main looper so hide-hand Runnables run on the UI thread, where dataList is read and
     * notifyItemChanged is called.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * When this is true and the client role is 0, the lock column shows in the header and in user
     * rows. It is set through setCycleLiveStats and is only applied when a row is next bound.
     */
    private boolean cycleLiveStats = false;
    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        bindUserItem((ItemViewHolder) holder, position);
    }
    /**
     * Creates every row, header included, as the same ItemViewHolder, since getItemLayout returns
     * one layout for all view types.
     */
    public BaseViewHolder2 onCreateItemViewHolder(View parent, int viewType) {
        return createViewHolder(parent,viewType);
    }
    /**
     * Routes RecyclerView's own bind call to bindUserItem as well. Both bind paths cast the holder
     * to ItemViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindUserItem((ItemViewHolder) holder,position);
    }
    public UserListAdapter(Context context){
        super(context);
    }

    /**
     * Redraws one row and reattaches all of its click handlers. The body runs inside a try block:
     * any exception, such as a non-CCUser entry or a null UserSetting, is printed, and the row
     * keeps whatever views were set before the failure. Holders are recycled, so each branch sets
     * visibility and icons explicitly and state from a previous user does not carry over.
     */
    public void bindUserItem(ItemViewHolder holder, int position) {
        try {

            // Row 0 is cast as well, so the header entry must also be a CCUser. The click handlers
            // below capture this user on every row, the header included.
            final CCUser user = (CCUser) dataList.get(position);
            UserSetting userSetting = user.getUserSetting();
            String userId = user.getUserId();

            // Row 0 is the header: the text labels are shown and the per-user icons hidden. Its
            // row count excludes itself, so 6 entries in dataList read "(5人)".
            if (position == 0) {
                // 标题内容处理
                holder.groupNameTv.setVisibility(View.GONE);                                 // 分组
                holder.roleTv.setVisibility(View.GONE);                                      // 角色
                holder.nameTv.setTextColor(Color.WHITE);
                holder.nameTv.setText("用户名称 " + "(" + (dataList.size() - 1) + "人)");              // 名称
                holder.platformIv.setVisibility(View.GONE);                                  // 平台
                holder.handupIv.setVisibility(View.GONE);
                holder.cupTv.setVisibility(View.VISIBLE);                                    // 奖杯
                holder.cupIv.setVisibility(View.GONE);
                holder.cupNumTv.setVisibility(View.GONE);
                holder.cameraTv.setVisibility(View.VISIBLE);                                 // 摄像头
                holder.cameraIv.setVisibility(View.GONE);
                holder.micTv.setVisibility(View.VISIBLE);                                    // 麦克风
                holder.micIv.setVisibility(View.GONE);
                holder.lianmaiTv.setVisibility(View.VISIBLE);                                // 连麦
                holder.lianmaiIv.setVisibility(View.GONE);
                holder.labelTv.setVisibility(View.VISIBLE);                                  // 画笔
                holder.labelIv.setVisibility(View.GONE);
                holder.pptTv.setVisibility(View.VISIBLE);                                    // PPT权限
                holder.pptIv.setVisibility(View.GONE);
                holder.lecturerTv.setVisibility(View.VISIBLE);                               // 授课标识
                holder.lecturerIv.setVisibility(View.GONE);
                holder.shareIv.setVisibility(View.GONE);
                holder.shareTv.setVisibility(View.VISIBLE);                                  // 共享
                holder.disableTv.setVisibility(View.VISIBLE);                                // 禁言
                holder.disableIv.setVisibility(View.GONE);
                holder.lockTv.setVisibility(View.VISIBLE);                                   // 麦位锁
                holder.lockIv.setVisibility(View.GONE);

                // The lock column header appears only in cycle-live mode for a client role of 0.
                // Otherwise its container is hidden too, so the column takes no space.
                if (cycleLiveStats && CCAtlasClient.getInstance().getRole() == 0){
                    holder.lockLl.setVisibility(View.VISIBLE);                                   // 麦位锁
                    holder.lockTv.setVisibility(View.VISIBLE);
                    holder.lockIv.setVisibility(View.GONE);
                }else {
                    holder.lockLl.setVisibility(View.GONE);                                   // 麦位锁
                    holder.lockTv.setVisibility(View.GONE);
                    holder.lockIv.setVisibility(View.GONE);
                }
                // The kick column header is shown only when the client role is 0.
                if (CCAtlasClient.getInstance().getRole() == 0) {
                    holder.kickOutLl.setVisibility(View.VISIBLE);                            // 踢出
                    holder.kickOutTv.setVisibility(View.VISIBLE);
                    holder.kickOutIv.setVisibility(View.GONE);
                } else {
                    holder.kickOutLl.setVisibility(View.GONE);                            // 踢出
                    holder.kickOutTv.setVisibility(View.GONE);
                    holder.kickOutIv.setVisibility(View.GONE);
                }
            } else {
                // Teacher rows (role 0) show the role label and hide the cup with INVISIBLE rather
                // than GONE, which keeps the cup column aligned with the student rows.
                if (user.getUserRole() == 0) {
                    holder.roleTv.setVisibility(View.VISIBLE);
                    holder.cupIv.setVisibility(View.INVISIBLE);
                    holder.cupNumTv.setVisibility(View.INVISIBLE);
                } else {
                    holder.roleTv.setVisibility(View.GONE);
                    holder.cupIv.setVisibility(View.VISIBLE);
                    holder.cupNumTv.setVisibility(View.VISIBLE);
                }
                String pusherId = CCAtlasClient.getInstance().getUserIdInPusher();
                // The user whose id equals the client's pusher id gets an orange name. A null id
                // on either side falls back to white.
                if (pusherId != null && user.getUserId() != null && user.getUserId().equals(pusherId)) {
                    holder.nameTv.setTextColor(Color.parseColor("#ffff9502"));
                } else {
                    holder.nameTv.setTextColor(Color.WHITE);
                }

                holder.nameTv.setText(user.getUserName());

                holder.platformIv.setVisibility(View.VISIBLE);
                // Platform 1 shows the phone icon. Every other value, unknown ones included, shows
                // the PC icon.
                if (user.getPlatForm() == 1) {
                    holder.platformIv.setImageResource(R.mipmap.user_list_phone_icon);
                } else {
                    holder.platformIv.setImageResource(R.mipmap.user_list_pc_icon);
                }

                // 10s后移除
                if (user.isHandup()){
                    // Looked up before the branch so that repeated binds of a user who already has
                    // a pending Runnable do not schedule a second one.
                    Runnable oilRunnable = handupRunnables.get(userId);
                    Tools.log("handup", "user.getUserId()="+user.getUserId());
                    holder.handupIv.setVisibility(View.VISIBLE);
                    // On the first bind while the hand is up, the timeout is created and
                    // scheduled. Later binds with no new hand-up leave the running timer alone, so
                    // scrolling does not extend the 10 seconds.
                    if (oilRunnable == null) {
                        Runnable tempRunnable = new Runnable() {
                            @Override
                            public void run() {
                                user.setHandup(false);
                                user.setHandupAgain(false);
                                // Searches by userId rather than the bound position, because the
                                // list may have shifted during the 10 seconds. If the user has
                                // left, nothing is redrawn, though the flags have already been
                                // cleared.
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (TextUtils.equals(((CCUser) dataList.get(i)).getUserId(), userId)) {
                                        notifyItemChanged(i);
                                        break;
                                    }
                                }
                            }
                        };
                        handupRunnables.put(userId, tempRunnable);
                        mHandler.postDelayed(tempRunnable, HANDUP_TIMEOUT_MS);
                    } else if (user.isHandupAgain()) {
                        user.setHandupAgain(false);
                        mHandler.removeCallbacks(oilRunnable);
                        mHandler.postDelayed(oilRunnable, HANDUP_TIMEOUT_MS);
                    }
                } else {
                    holder.handupIv.setVisibility(View.GONE);
                }

                // Every icon column gets its default state first. The permission checks below only
                // switch icons to their highlighted form, so a recycled row always starts from the
                // off state.
                holder.cupTv.setVisibility(View.GONE);
                holder.cupIv.setImageResource(R.mipmap.user_icon_cup);

                holder.cameraTv.setVisibility(View.GONE);
                holder.cameraIv.setVisibility(View.VISIBLE);
                holder.cameraIv.setImageResource(R.mipmap.user_icon_camera_off);

                holder.micTv.setVisibility(View.GONE);
                holder.micIv.setVisibility(View.VISIBLE);
                holder.micIv.setImageResource(R.mipmap.user_icon_mic_off);

                holder.lianmaiTv.setVisibility(View.GONE);
                holder.lianmaiIv.setVisibility(View.VISIBLE);
                holder.lianmaiIv.setImageResource(R.mipmap.user_icon_lianmai_h_off);

                holder.labelTv.setVisibility(View.GONE);
                holder.labelIv.setVisibility(View.VISIBLE);
                holder.labelIv.setImageResource(R.mipmap.user_icon_label);

                holder.pptTv.setVisibility(View.GONE);
                holder.pptIv.setVisibility(View.VISIBLE);
                holder.pptIv.setImageResource(R.mipmap.user_icon_ppt);

                holder.lecturerTv.setVisibility(View.GONE);
                holder.lecturerIv.setVisibility(View.VISIBLE);
                holder.lecturerIv.setImageResource(R.mipmap.user_icon_lecturer);

                holder.disableTv.setVisibility(View.GONE);
                holder.disableIv.setVisibility(View.VISIBLE);
                holder.disableIv.setImageResource(R.mipmap.user_icon_disable);

                if (cycleLiveStats && CCAtlasClient.getInstance().getRole() == 0){
                    holder.lockLl.setVisibility(View.VISIBLE);                                   // 麦位锁
                    holder.lockTv.setVisibility(View.GONE);
                    holder.lockIv.setVisibility(View.VISIBLE);
                }else {
                    holder.lockLl.setVisibility(View.GONE);                                   // 麦位锁
                    holder.lockTv.setVisibility(View.GONE);
                    holder.lockIv.setVisibility(View.GONE);
                }
                if (CCAtlasClient.getInstance().getRole() == 0){
                    holder.kickOutLl.setVisibility(View.VISIBLE);
                    holder.kickOutTv.setVisibility(View.GONE);
                    holder.kickOutIv.setVisibility(View.VISIBLE);
                } else {
                    holder.kickOutLl.setVisibility(View.GONE);
                    holder.kickOutTv.setVisibility(View.GONE);
                    holder.kickOutIv.setVisibility(View.GONE);
                }

                // 奖杯
                int cupNum = CCAtlasClient.getInstance().getCupNum(user.getUserId());
                // A count above zero shows the highlighted cup and green text such as "x3". A
                // count of zero or below shows "x0" in a faded color.
                if (cupNum > 0) {
                    holder.cupIv.setImageResource(R.mipmap.user_icon_cup_h);
                    holder.cupNumTv.setTextColor(Color.parseColor("#ff3db875"));
                    holder.cupNumTv.setText("x" + cupNum);
                } else {
                    holder.cupNumTv.setTextColor(Color.parseColor("#bbffffff"));
                    holder.cupNumTv.setText("x0");
                }

                // 摄像头
                if (userSetting.isAllowVideo()) {
                    // When video is allowed, the active icon shows only while the user is on mic
                    // (status 3) and the idle icon shows otherwise. When video is not allowed, the
                    // off icon set above stays.
                    holder.cameraIv.setImageResource(user.getLianmaiStatus() == 3 ? R.mipmap.user_icon_camera_h : R.mipmap.user_icon_camera_idle);
                }

                // 麦克风
                if (userSetting.isAllowAudio()) {
                    holder.micIv.setImageResource(user.getLianmaiStatus() == 3 ? R.mipmap.user_icon_mic_h : R.mipmap.user_icon_mic_idle);
                }

                // 连麦
                if (user.getLianmaiStatus() == 0) {
                    holder.lianmaiIv.setImageResource(R.mipmap.user_icon_lianmai_h_off);
                } else if (user.getLianmaiStatus() == 1) {
                    holder.lianmaiIv.setImageResource(R.mipmap.user_icon_lianmai_h_01);
                }
                if (user.getLianmaiStatus() == 2) {
                    holder.lianmaiIv.setImageResource(R.mipmap.user_icon_lianmai_h_02);
                }
                if (user.getLianmaiStatus() == 3) {
                    holder.lianmaiIv.setImageResource(R.mipmap.user_icon_lianmai_h);
                }

                // 画笔
                if (userSetting.isAllowDraw()) {
                    holder.labelIv.setImageResource(R.mipmap.user_icon_label_h);
                    // Once the permission shows as granted, this column's guard is dropped, so the
                    // host can tap again right away instead of waiting out the 3 seconds.
                    cancelClickGuard(holder.labelLl,userId);
                }

                // PPT
                if (userSetting.isAllowPPT()) {
                    holder.pptIv.setImageResource(R.mipmap.user_icon_ppt_h);
                    // Same early guard release as the draw column, applied to the PPT column.
                    cancelClickGuard(holder.pptLl,userId);
                }

                holder.shareIv.setVisibility(View.VISIBLE);                                        // 共享权限
                holder.shareTv.setVisibility(View.GONE);                                        // 共享权限
                // A teacher's row never shows share as granted, whatever the setting says.
                boolean actionShare = userSetting.isAllowShare() && !isTeacher(user);
                holder.shareIv.setImageResource(actionShare ? R.mipmap.user_icon_share_sel_h : R.mipmap.user_icon_share_nor_h);

                // 授课标识
                if (user.getUserSetting().isSetupTeacher()) {
                    holder.lecturerIv.setImageResource(R.mipmap.user_icon_lecturer_h);
                }

                // 禁言
                if (!user.getUserSetting().isAllowChat()) {
                    holder.disableIv.setImageResource(R.mipmap.user_icon_disable_h);
                }

                // Teachers and anyone not on mic get the disabled icon, which matches the lock
                // handler ignoring those users. On-mic students show locked or unlocked from
                // isLock.
                if (cycleLiveStats && CCAtlasClient.getInstance().getRole() == 0){
                    if (isTeacher(user)) {
                        holder.lockIv.setImageResource(R.mipmap.user_icon_lock_d);
                    } else if (!isOnMic(user)) {
                        holder.lockIv.setImageResource(R.mipmap.user_icon_lock_d);
                    } else {
                        if (user.isLock()) {
                            holder.lockIv.setImageResource(R.mipmap.user_icon_lock_h);
                        } else {
                            holder.lockIv.setImageResource(R.mipmap.user_icon_lock);
                        }
                    }
                }

                // The group name column follows the room-wide grouping switch. A null or empty
                // group name shows the ungrouped label.
                if (CCAtlasClient.getInstance().getOpenRoomGroup()){
                    holder.groupNameTv.setVisibility(View.VISIBLE);
                    String groupName = user.getGroupName();
                    if (groupName != null && groupName.length() > 0){
                        holder.groupNameTv.setText(groupName);
                    }else {
                        holder.groupNameTv.setText("未分组");
                    }
                }else {
                    holder.groupNameTv.setVisibility(View.GONE);
                }
            }

            // 奖杯
            holder.cupIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isTeacher(user)) {
                        return;
                    }
                    if (!isHost()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    String mark = userId+holder.cupIv.getId();
                    if (pendingClicks.containsKey(mark)){
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickGuard(holder.cupIv,userId);
                    CCAtlasClient.getInstance().ccSendCupData(userId,user.getUserName());
                }
            });

            // 摄像头
            holder.cameraLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isTeacher(user)) {
                        return;
                    }
                    if (!isHost()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    // Repeat taps inside the 3-second guard only show a toast. The check runs
                    // before startClickGuard, so the first tap is never blocked by its own guard.
                    String mark = userId+holder.cameraLl.getId();
                    if (pendingClicks.containsKey(mark)){
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickGuard(holder.cameraLl,userId);
                    // Sends the inverse of the current setting: allowed video is turned off, and
                    // anything else turns it on.
                    if (user.getUserSetting().isAllowVideo()) {
                        CCAtlasClient.getInstance().toggleVideo(false, userId);
                    } else {
                        CCAtlasClient.getInstance().toggleVideo(true, userId);
                    }
                }
            });

            // 麦克风
            holder.micLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isTeacher(user)) {
                        return;
                    }
                    if (!isHost()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    String mark = userId+holder.micLl.getId();
                    if (pendingClicks.containsKey(mark)){
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickGuard(holder.micLl,userId);
                    // Sends the inverse of the current audio setting, the same way as the camera
                    // column.
                    if (user.getUserSetting().isAllowAudio()) {
                        CCAtlasClient.getInstance().toggleAudio(false, userId);
                    } else {
                        CCAtlasClient.getInstance().toggleAudio(true, userId);
                    }
                }
            });

            // 连麦
            holder.lianmaiLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isTeacher(user)) {
                        return;
                    }
                    if (!isHost()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    // Status 2 is rejected before any guard starts, so this toast can repeat
                    // without the 3-second wait.
                    if (user.getLianmaiStatus() == 2){
                        ToastUtil.showToast("已邀请");
                        return;
                    }
                    String mark = userId+holder.lianmaiLl.getId();
                    if (pendingClicks.containsKey(mark)){
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickGuard(holder.lianmaiLl,userId);
                    // Status 3 removes the user from speaking and status 0 accepts them in. Status
                    // 1 only starts the guard and sends nothing.
                    if (user.getLianmaiStatus() == 3) {
                        // 把用户从连麦列表踢出
                        kickFromSpeak(userId);
                    } else if (user.getLianmaiStatus() == 0) {
                        // 进入连麦通道
                        acceptHandUp(userId);
                    }
                }
            });

            // 画笔
            holder.labelLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isTeacher(user)) {
                        return;
                    }
                    if (!isHost()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    String mark = userId+holder.labelLl.getId();
                    if (pendingClicks.containsKey(mark)){
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickGuard(holder.labelLl,userId);
                    // Sends the inverse of the current draw permission.
                    if (user.getUserSetting().isAllowDraw()) {
                        CCAtlasClient.getInstance().switchAuthUserDraw(false, userId);
                    } else {
                        CCAtlasClient.getInstance().switchAuthUserDraw(true, userId);
                    }
                }
            });

            // PPT
            holder.pptLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isTeacher(user)) {
                        return;
                    }
                    if (!isHost()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    String mark = userId+holder.pptLl.getId();
                    if (pendingClicks.containsKey(mark)){
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickGuard(holder.pptLl,userId);
                    // Passes the current PPT permission unchanged to tiggerOne, unlike the camera,
                    // mic and draw handlers, which pass the inverse.
                    triggerUser(userId, user.getUserSetting().isAllowPPT());
                }
            });

            // 禁言
            holder.disableLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isTeacher(user)) {
                        return;
                    }
                    if (!isHost()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    String mark = userId+holder.disableLl.getId();
                    if (pendingClicks.containsKey(mark)){
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickGuard(holder.disableLl,userId);
                    // Follows the PPT pattern, passing the current chat permission unchanged to
                    // gagOne.
                    gagUser(userId, user.getUserSetting().isAllowChat());
                }
            });

            // Listens on the lock container but keys its guard by the lock image's id. A
            // cancelClickGuard or resetClickGuard call reaches this guard only if it also passes
            // lockIv.
            holder.lockLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isTeacher(user)) {
                        return;
                    }
                    if (!isHost()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    // Only on-mic users can be locked. Taps on other users return without a toast.
                    if (!isOnMic(user)) {
                        return;
                    }
                    String mark = userId + holder.lockIv.getId();
                    if (pendingClicks.containsKey(mark)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickGuard(holder.lockIv, userId);
                    // Requests the opposite of the current lock state. The icon changes only after
                    // the request succeeds and the whole list is rebound.
                    requestLock(userId, !user.isLock());
                }
            });

            // 踢出直播间
            holder.kickOutLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The kick handler skips the room-live check, so it also runs before class
                    // starts. Its result is only logged, never shown to the user.
                    if (isTeacher(user)) {
                        return;
                    }
                    if (!isHost()) {
                        return;
                    }
                    String mark = userId+holder.kickOutIv.getId();
                    if (pendingClicks.containsKey(mark)){
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickGuard(holder.kickOutIv,userId);
                    if (kickOut(userId)) {
                        Tools.log("移除成功");
                    } else {
                        Tools.log("没有移除权限");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Every view type uses one layout. The header is told apart only by position 0 in
     * bindUserItem.
     */
    @Override
    public int getItemLayout(int viewType) {
        return R.layout.cc_saas_view_user_item_layout2;
    }

    public void onAttached() {

    }

    public ItemViewHolder createViewHolder(View itemView, int viewType){

        return new ItemViewHolder(itemView);
    }
    /**
     * Holds every view of a row, looked up once per holder. Most columns have a container (Ll), a
     * header text (Tv) shown on row 0 and an icon (Iv) shown on user rows.
     */
    final class ItemViewHolder extends BaseViewHolder2 {
        private TextView groupNameTv;
        private TextView roleTv;
        private TextView nameTv;
        private ImageView platformIv;
        private ImageView handupIv;

        private TextView cupTv;
        private ImageView cupIv;
        private TextView cupNumTv;

        private LinearLayout cameraLl;
        private TextView cameraTv;
        private ImageView cameraIv;

        private LinearLayout micLl;
        private TextView micTv;
        private ImageView micIv;

        private LinearLayout lianmaiLl;
        private TextView lianmaiTv;
        private ImageView lianmaiIv;

        private LinearLayout pptLl;
        private TextView pptTv;
        private ImageView pptIv;

        private LinearLayout shareLl;
        private ImageView shareIv;
        private TextView shareTv;

        private LinearLayout labelLl;
        private TextView labelTv;
        private ImageView labelIv;

        private TextView lecturerTv;
        private ImageView lecturerIv;

        private LinearLayout disableLl;
        private TextView disableTv;
        private ImageView disableIv;

        private LinearLayout lockLl;
        private TextView lockTv;
        private ImageView lockIv;

        private LinearLayout kickOutLl;
        private TextView kickOutTv;
        private ImageView kickOutIv;

        /**
         * If a layout lacks one of these ids, the field stays null, and bindUserItem then fails
         * inside its try block when it touches that view.
         */
        ItemViewHolder(View itemView) {
            super(itemView);

            groupNameTv = (TextView) itemView.findViewById(R.id.view_user_item_group_tv);

            roleTv = (TextView) itemView.findViewById(R.id.view_user_item_role_tv);

            nameTv = (TextView) itemView.findViewById(R.id.view_user_item_name_tv);

            platformIv = (ImageView) itemView.findViewById(R.id.view_user_item_platform_iv);

            handupIv = (ImageView) itemView.findViewById(R.id.view_user_item_handup_iv);

            cupTv = (TextView) itemView.findViewById(R.id.view_user_item_cup_tv);
            cupIv = (ImageView) itemView.findViewById(R.id.view_user_item_cup_iv);
            cupNumTv = (TextView) itemView.findViewById(R.id.view_user_item_cup_num_tv);

            cameraLl = (LinearLayout) itemView.findViewById(R.id.view_user_item_camera_ll);
            cameraTv = (TextView) itemView.findViewById(R.id.view_user_item_camera_tv);
            cameraIv = (ImageView) itemView.findViewById(R.id.view_user_item_camera_iv);

            micLl = (LinearLayout) itemView.findViewById(R.id.view_user_item_mic_ll);
            micTv = (TextView) itemView.findViewById(R.id.view_user_item_mic_tv);
            micIv = (ImageView) itemView.findViewById(R.id.view_user_item_mic_iv);

            lianmaiLl = (LinearLayout) itemView.findViewById(R.id.view_user_item_lianmai_ll);
            lianmaiTv = (TextView) itemView.findViewById(R.id.view_user_item_lianmai_tv);
            lianmaiIv = (ImageView) itemView.findViewById(R.id.view_user_item_lianmai_iv);

            pptLl = (LinearLayout) itemView.findViewById(R.id.view_user_item_ppt_ll);
            pptTv = (TextView) itemView.findViewById(R.id.view_user_item_ppt_tv);
            pptIv = (ImageView) itemView.findViewById(R.id.view_user_item_ppt_iv);

            shareLl = (LinearLayout) itemView.findViewById(R.id.view_user_item_share_ll);
            shareIv = (ImageView) itemView.findViewById(R.id.view_user_item_share_iv);
            shareTv = (TextView) itemView.findViewById(R.id.view_user_item_share_tv);

            labelLl = (LinearLayout) itemView.findViewById(R.id.view_user_item_label_ll);
            labelTv = (TextView) itemView.findViewById(R.id.view_user_item_label_tv);
            labelIv = (ImageView) itemView.findViewById(R.id.view_user_item_label_iv);

            lecturerTv = (TextView) itemView.findViewById(R.id.view_user_item_lecturer_tv);
            lecturerIv = (ImageView) itemView.findViewById(R.id.view_user_item_lecturer_iv);

            disableLl = (LinearLayout) itemView.findViewById(R.id.view_user_item_disable_ll);
            disableTv = (TextView) itemView.findViewById(R.id.view_user_item_disable_tv);
            disableIv = (ImageView) itemView.findViewById(R.id.view_user_item_disable_iv);

            lockLl = (LinearLayout) itemView.findViewById(R.id.view_user_item_lock_ll);
            lockTv = (TextView) itemView.findViewById(R.id.view_user_item_lock_tv);
            lockIv = (ImageView) itemView.findViewById(R.id.view_user_item_lock_iv);

            kickOutLl = (LinearLayout) itemView.findViewById(R.id.view_user_item_kick_out_ll);
            kickOutTv = (TextView) itemView.findViewById(R.id.view_user_item_kick_out_tv);
            kickOutIv = (ImageView) itemView.findViewById(R.id.view_user_item_kick_out_iv);
        }
    }

    /**
     * Marks the first row with this userId as raising a hand and redraws it. Setting handupAgain
     * as well makes the next bind restart an existing 10-second timer. An unknown id changes
     * nothing.
     */
    void markHandUp(String userId) {
        Tools.logw("updateHandUp", "userId=" + userId);
        for (int i = 0; i < dataList.size(); i++) {
            CCUser user = (CCUser) dataList.get(i);
            if (TextUtils.equals(user.getUserId(), userId)){
                user.setHandup(true);
                user.setHandupAgain(true);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Sets the share permission on the first matching row and redraws it. Teachers' rows still
     * show share as not granted.
     */
    void updateShareState(String userId, boolean auth){
        for (int i = 0; i < dataList.size(); i++) {
            CCUser user = (CCUser) dataList.get(i);
            if (TextUtils.equals(user.getUserId(), userId)){
                user.getUserSetting().setAllowShare(auth);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Shows the class-not-started toast when the room is not live, then asks the client again for
     * the value it returns.
     */
    private boolean checkRoomLive() {
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            ToastUtil.showToast(mContext.getResources().getString(R.string.cc_class_start_tip));
        }
        return CCAtlasClient.getInstance().isRoomLive();
    }

    /**
     * Role 0 counts as teacher here. The same value counts as host in isHost.
     */
    private boolean isTeacher(CCUser user) {
        return user.getUserRole() == 0;
    }

    /**
     * Lianmai status 3 counts as on mic for the camera and mic icons, the lock column and the lock
     * handler.
     */
    private boolean isOnMic(CCUser user) {
        return user.getLianmaiStatus() == 3;
    }

    /**
     * Asks CCBarLeyManager to accept the user's hand-up. Success does nothing here, and failure
     * shows the message as a toast.
     */
    private void acceptHandUp(String userId) {
        CCBarLeyManager.getInstance().certainHandup(userId, new CCBarLeyCallBack<Void>() {
            @Override
            public void onSuccess(Void data) {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(msg);

            }
        });
    }

    /**
     * Asks CCBarLeyManager to remove the user from speaking. Only a failure is shown, as a toast.
     */
    private void kickFromSpeak(String userId) {
        CCBarLeyManager.getInstance().kickUserFromSpeak(userId, new CCBarLeyCallBack<Void>() {
            @Override
            public void onSuccess(Void data) {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(msg);

            }
        });
    }

    private void triggerUser(String userId, boolean state) {
        CCAtlasClient.getInstance().tiggerOne(state, userId);
    }

    private void gagUser(String userId, boolean state) {
        CCAtlasClient.getInstance().gagOne(state, userId);
    }

    /**
     * Returns the manager's boolean as is. The kick handler only logs it.
     */
    private boolean kickOut(String userId) {
        return CCBarLeyManager.getInstance().kickUserFromRoom(userId);
    }

    /**
     * Cancels any guard already running for this key first, so two timers never race to remove the
     * same entry. It then starts a 3000 ms timer with 1000 ms ticks on the view and records it.
     * The timer's finish callback removes the key, which lets the next tap through.
     */
    public void startClickGuard(View view,String id){
        String mark = id+view.getId();
        cancelClickGuard(view,id);
        ViewCountDownTimer clock = new ViewCountDownTimer(3*1000,1000,view,
                new ViewCountDownTimer.Callback() {
                    @Override
                    public void onFinish() {
                        pendingClicks.remove(mark);
                    }
                });
        clock.startTimer();
        pendingClicks.put(mark,clock);
    }

    /**
     * Stops and forgets the guard for one user and view. It does nothing when no guard is pending.
     */
    public void cancelClickGuard(View view,String id){
        String mark = id+view.getId();
        ViewCountDownTimer clock = pendingClicks.get(mark);
        if (clock!=null){
            clock.cancel();
            pendingClicks.remove(mark);
        }
    }

    /**
     * Does what cancelClickGuard does, and also re-enables the view through
     * ToastUtil.setViewEnabled.
     */
    public void resetClickGuard(View view,String id){
        cancelClickGuard(view,id);
        ToastUtil.setViewEnabled(view,true);
    }

    /**
     * Cancels every running timer, ignoring a failure from any one so the rest are still
     * cancelled, then empties the map.
     */
    public void cancelAllClickGuards(){
        Iterator<Map.Entry<String,ViewCountDownTimer>> iterator = pendingClicks.entrySet().iterator();
        while (iterator.hasNext()){
            try {
                Map.Entry<String,ViewCountDownTimer> entry = iterator.next();
                entry.getValue().cancel();
            }catch (Exception ignore){}
        }
        pendingClicks.clear();
    }

    /**
     * isHost reads this at tap time, so a change applies to rows already on screen without
     * rebinding.
     */
    public void setRole(int role) {
        this.role = role;
    }

    private boolean isHost() {
        return role == 0;
    }

    /**
     * Drops every pending hide-hand Runnable. handupRunnables keeps its entries, so those users
     * stay flagged as raising a hand until a fresh hand-up reposts their Runnable.
     */
    public void cancelPendingMessages() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends the lock request for the current room. On success every row is rebound, and on failure
     * the message is shown as a toast.
     */
    private void requestLock(String userId, boolean pendingLock) {
        String roomId = CCAtlasClient.getInstance().getRoomId();
        new SpeakLockRequest(userId, roomId, pendingLock, new CCRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(s);
            }
        });
    }

    /**
     * Takes effect on the next bind. Rows already bound keep their lock column until they are
     * rebound.
     */
    public void setCycleLiveStats(boolean cycleLiveStats){
        this.cycleLiveStats = cycleLiveStats;
    }
}
