/*
 * Shows the room's user list in a RecyclerView fed by UserListAdapter, and offers three bulk
 * actions: award everyone, mute everyone, and kick everyone off mic. A refresh pulls users from
 * CCAtlasClient, sorts and counts them in sortUsers, and rebuilds the shared list in place. A
 * blank placeholder user is always kept at the top of that list. Each action has an enabled flag
 * that is cleared when its request starts and set again in both the success and failure callbacks.
 * The mute label and allAllowAudio are kept in step through updateMuteButton.
 */
package com.bokecc.room.drag.view.userlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.view.widget.DividerItemDecoration;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.example.ccchatlibrary.CCChatCallBack;
import com.example.ccchatlibrary.CCChatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserListView extends RelativeLayout {

    private final String TAG = UserListView.class.getSimpleName();

    private RecyclerView recyclerView;
    private UserListAdapter adapter;

    private TextView titleView;
    private RelativeLayout bottomLayout;

    private TextView awardView;
    private TextView muteView;
    private TextView downMicView;

    /**
     * This one list object is given to the adapter once in initView; updateUserList clears and
     * refills it in place and then notifies the adapter, and never swaps in a new list.
     */
    private List<CCUser> users = new ArrayList<>();

    /**
     * Mirrors what muteView currently offers; only updateMuteButton writes it.
     */
    private boolean allAllowAudio = true;

    //是否循环直播
    private boolean cycleLive = false;

    /**
     * Double-tap guards: while a flag is false its button only shows the "too quick" toast.
     */
    private boolean awardEnabled = true, muteEnabled = true, downMicEnabled = true;

    /**
     * Preference key read with a default of true, so the tip shows on the first cycle-live open
     * and is then stored as false.
     */
    private final String firstOpenKey = "UserListFirstOpen";

    private UserListListener listener;

    /**
     * Reset and recounted on every sortUsers call; role 4 users are counted into assistantCount,
     * but only the teacher, student and auditor counts appear in the title.
     */
    private int teacherCount = 0, assistantCount = 0, studentCount = 0, auditorCount = 0;

    public UserListView(Context context) {
        super(context);
        initView(context);
    }

    public UserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserListView(Context context,
                        AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setListener(UserListListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_saas_view_user_list_layout2, this, true);
        titleView = findViewById(R.id.user_list_title);
        recyclerView = findViewById(R.id.user_list_rv);
        bottomLayout = findViewById(R.id.rl_user_list_bottom);

        awardView = findViewById(R.id.tv_user_list_key_award);
        muteView = findViewById(R.id.tv_user_list_key_mute);
        downMicView = findViewById(R.id.tv_user_list_key_down_mic);

        adapter = new UserListAdapter(context);
        adapter.setData(users);

        awardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run before the flag is cleared, so a rejected tap never leaves the button
                // locked.
                if (!awardEnabled) {
                    Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    return;
                }
                if(CCAtlasClient.getInstance().isRoomLive()){
                    // Fewer than two users in the SDK list means there is nobody to reward.
                    if (CCAtlasClient.getInstance().getUserList().size() < 2) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_no_people));
                        return;
                    }
                    awardEnabled = false;
                    CCAtlasClient.getInstance().OneKeyReward(CCAtlasClient.getInstance().getUserIdInPusher(),
                            CCAtlasClient.getInstance().getRoomId(), awardCallback);
                }else {
                    ToastUtil.showToast(context.getResources().getString(R.string.cc_class_start_tip));
                }
            }
        });

        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!muteEnabled) {
                    Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    return;
                }
                if(CCAtlasClient.getInstance().isRoomLive()){
                    muteEnabled = false;
                    // Reads the live room state from the SDK rather than the local flag, then
                    // requests the opposite state. The label flips before the reply arrives, and
                    // muteCallback.onFailure puts it back.
                    allAllowAudio = CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio();
                    CCChatManager.getInstance().changeRoomAudioState(!allAllowAudio, muteCallback);
                    updateMuteButton(!allAllowAudio);
                }else {
                    ToastUtil.showToast(context.getResources().getString(R.string.cc_class_start_tip));
                }
            }
        });

        downMicView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!downMicEnabled) {
                    Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    return;
                }
                if(CCAtlasClient.getInstance().isRoomLive()){
                    if (CCAtlasClient.getInstance().getUserList().size() < 2) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_no_people));
                        return;
                    }
                    // With no listener set, the kick goes ahead without any confirmation.
                    if (listener != null) {
                        if (!listener.confirm()) {
                            return;
                        }
                    }
                    downMicEnabled = false;
                    kickAllDownMic();
                }else {
                    ToastUtil.showToast(context.getResources().getString(R.string.cc_class_start_tip));
                }

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Single-pixel light grey divider between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 0, 0, Color.parseColor("#E8E8E8"), 0, 0, 1));
        recyclerView.setAdapter(adapter);
    }

    public void syncAudioState(){
        // Passes the allow state straight through, whereas setRoomAudioState inverts its argument.
        boolean allAllowAudio = CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio();
        updateMuteButton(allAllowAudio);
    }

    public void notifyDataSetChanged() {
        updateUserList(CCAtlasClient.getInstance().getUserList());
    }

    public void showWithTip() {
        FrameLayout frameLayout = findViewById(R.id.cc_user_list_tip);
        // Example: cycleLive true and the preference unset shows the tip and stores false, so
        // later opens hide it. A non-cycle room always hides the tip.
        if (cycleLive) {//仅循环直播需要显示提示
            if (SPUtil.getIntsance().getBoolean(firstOpenKey, true)) {
                frameLayout.setVisibility(VISIBLE);
                SPUtil.getIntsance().put(firstOpenKey, false);
            } else {
                frameLayout.setVisibility(GONE);
            }
        } else {
            frameLayout.setVisibility(GONE);
        }
        notifyDataSetChanged();
        setVisibility(VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    private void updateUserList(ArrayList<CCUser> users) {
        // Null input leaves both the list and the title unchanged.
        if (users != null) {
            this.users.clear();
            // Row 0 is always an empty CCUser, so real users start at index 1.
            this.users.add(0, new CCUser());
            this.users.addAll(1, sortUsers(users));
            adapter.notifyDataSetChanged();

            // Uses the counts that sortUsers has just rebuilt in the line above.
            titleView.setText("教师:" + teacherCount + "人　学生:" + studentCount + "人 旁听:" + auditorCount + "人");
        }
    }

    /**
     * Resulting order: role-0 users who are not on mic, then users with lianmai status 1 or 2
     * sorted by request time, then everyone else in input order. Example: [S1, T, S2(status 1,
     * time 20), S3(status 2, time 10)] becomes [T, S3, S2, S1]. Group names are written onto the
     * input users. Null input returns null and leaves the counts unchanged.
     */
    private List<CCUser> sortUsers(ArrayList<CCUser> users) {
        if (users == null) {
            return null;
        }
        teacherCount = 0;
        assistantCount = 0;
        studentCount = 0;
        auditorCount = 0;

        List<CCUser> teacherUsers = new ArrayList<CCUser>();
        List<CCUser> sortUsers = new ArrayList<CCUser>();
        int topUsersCount = 0;
        for (CCUser user : users) {
            // A user with no entry in the mute map gets an empty group name, so a name from an
            // earlier refresh does not linger.
            CCUser groupInfo = CCAtlasClient.getInstance().getMuteUserMap(user.getUserId());
            if(groupInfo != null){
                user.setGroupName(groupInfo.getGroupName());
            }else {
                user.setGroupName("");
            }
            if(user.getUserRole() == 0){
                teacherCount = teacherCount + 1;
            }else if(user.getUserRole() == 4){
                assistantCount = assistantCount + 1;
            }else if(user.getUserRole() == 1){
                studentCount = studentCount + 1;
            }else if(user.getUserRole() == 2){
                auditorCount = auditorCount + 1;
            }
            // The on-mic check runs before the role check, so a role-0 user who is on mic joins
            // the sorted mic group instead of the top group.
            if (user.getLianmaiStatus() == 1 || user.getLianmaiStatus() == 2) {
                teacherUsers.add(user);
            } else if (user.getUserRole() == 0) {
                topUsersCount += 1;
                // Inserting at index 0 reverses role-0 users against their input order: T1 then T2
                // ends up as [T2, T1].
                sortUsers.add(0, user);
            } else {
                sortUsers.add(user);
            }
        }

        Collections.sort(teacherUsers, new RequestTimeComparator());

        // Places the mic group right after the top users. Example: two role-0 users and one other
        // give [T2, T1, mic users…, other].
        sortUsers.addAll(topUsersCount, teacherUsers);
        return sortUsers;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the adapter's pending click guards and messages so nothing fires on a detached
        // view.
        if (adapter != null) {
            adapter.cancelAllClickGuards();
            adapter.cancelPendingMessages();
        }
    }

    private void kickAllDownMic() {
        // Both outcomes re-enable the button; only failure shows the SDK message.
        CCChatManager.getInstance().allKickDownMai(new CCChatCallBack<Void>() {
            @Override
            public void onSuccess(Void obj) {
                downMicEnabled = true;
            }

            @Override
            public void onFailure(String message) {
                downMicEnabled = true;
                ToastUtil.showToast(message);
            }
        });
    }

    public void setRoomAudioState(boolean audioState) {
        updateMuteButton(!audioState);
    }

    public void setRole(int role) {
        // The adapter also gets the role; the bulk-action bar is shown only for role 0.
        adapter.setRole(role);
        if (role == 0) {
            bottomLayout.setVisibility(VISIBLE);
        } else {
            bottomLayout.setVisibility(GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateMuteButton(boolean allAllowAudio) {
        // True means audio is allowed, so the button offers "mute all". False means the room is
        // muted, so it offers "cancel mute all".
        if (allAllowAudio) {
            muteView.setText("全体静音");
            this.allAllowAudio = true;
        } else {
            muteView.setText("取消全体静音");
            this.allAllowAudio = false;
        }
    }

    public void clearUserStates() {
        adapter.onAttached();
    }

    public void setSpeakingUser(String userId) {
        adapter.markHandUp(userId);
    }

    public void updateUserState(String userId, boolean isShareScreen) {
        adapter.updateShareState(userId, isShareScreen);
    }

    public void setAuditorNumNum(int auditorNum) {
        // The next sortUsers call resets this count and recounts it from the user list.
        this.auditorCount = auditorNum;
    }

    public void setCycleLiveStats(boolean cycleLive) {
        // Stored here for the first-open tip in showWithTip and forwarded to the adapter.
        this.cycleLive = cycleLive;
        if (adapter != null) {
            adapter.setCycleLiveStats(cycleLive);
        }
    }

    /**
     * On success, the adapter's click guard for awardView is also reset, keyed by the view id as a
     * string.
     */
    private CCAtlasCallBack<String> awardCallback = new CCAtlasCallBack<String>() {
        @Override
        public void onSuccess(String s) {
            awardEnabled = true;
            adapter.resetClickGuard(awardView, "" + awardView.getId());
        }

        @Override
        public void onFailure(int code, String message) {
            awardEnabled = true;
            ToastUtil.showToast(message);
        }
    };

    private CCChatCallBack<Void> muteCallback = new CCChatCallBack<Void>() {
        @Override
        public void onSuccess(Void obj) {
            muteEnabled = true;
            // Releases the adapter's click guard for muteView, keyed by its id string, as the
            // award callback does.
            adapter.resetClickGuard(muteView, "" + muteView.getId());
        }

        @Override
        public void onFailure(String message) {
            muteEnabled = true;
            // Re-syncs the label from the SDK state, undoing the optimistic flip made on click.
            updateMuteButton(CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio());
            ToastUtil.showToast(message);
        }
    };
}
