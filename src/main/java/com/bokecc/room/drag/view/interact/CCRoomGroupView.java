/*
 * Builds the teacher's room-grouping panel, holding ungrouped users in noGroupUsers and groups in
 * groups, and sends the result to the server. showGroupView first checks that the room is live and
 * has at least two users. If grouping is not yet open it shows an audio/video chooser, otherwise
 * it goes straight to showGroupList, which calls loadGroupInfo to fill both lists from
 * CCAtlasClient. The new-group button, the move panel (showAddGroupPanel/onAddClick) and the
 * disband confirm edit those lists in place, refresh both adapters and set modified. setRoomGroup
 * saves through saveGroupInfo only when modified is true, and hideGroupView empties both lists.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import java.util.ArrayList;
import java.util.List;

public class CCRoomGroupView extends LinearLayout {
    private CCRoomActivity roomActivity;
    private TextView memberCountView, groupNumView;
    private RecyclerView noGroupRecycler, groupRecycler;
    private UserListAdapter noGroupAdapter;
    private GroupListAdapter groupAdapter;
    private TextView noGroupTitle;
    /**
     * Upper limit on how many groups the add button will create; at 15 groups it shows a toast and
     * returns.
     */
    private final int maxGroupCount = 15;
    private FrameLayout typeTipLayout, typeLayout, addGroupLayout;
    private TextView typeTipTitle, typeTipSubtitle;
    private LinearLayout groupLayout;
    /**
     * Set to 1 by the audio button and 2 by the video button, then sent as the first saveGroupInfo
     * argument; when grouping is already open the chooser is skipped and the last value (default
     * 1) is kept.
     */
    private int type = 1;
    /**
     * Both lists are replaced by the server's lists in loadGroupInfo, so every refresh passes them
     * to the adapters again with setData rather than relying on the original reference.
     */
    private List<CCUser> noGroupUsers = new ArrayList<>();
    private List<CCGroupInfo> groups = new ArrayList<>();
    private RecyclerView addGroupRecycler;
    private GroupAddAdapter addGroupAdapter;
    /**
     * Reset to false each time the panel opens, set by adding, moving, disbanding or ending;
     * setRoomGroup refuses to save while it is false.
     */
    private boolean modified = false;

    public CCRoomGroupView(Context context) {
        super(context);
        initView(context);
    }

    public CCRoomGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCRoomGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must be called before any loading or saving, because roomActivity.showLoading and
     * dismissLoading are called without a null check.
     */
    public void setRoomActivity(CCRoomActivity roomActivity) {
        this.roomActivity = roomActivity;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_room_group_layout, this, true);
        typeLayout = findViewById(R.id.cc_room_group_type_fl);
        findViewById(R.id.cc_room_group_type_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGroupView();
            }
        });
        findViewById(R.id.cc_room_group_type_audio).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                showGroupList();
            }
        });
        findViewById(R.id.cc_room_group_type_video).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                showGroupList();
            }
        });
        groupLayout = findViewById(R.id.cc_room_group_ll);
        memberCountView = findViewById(R.id.cc_room_group_title);
        groupNumView = findViewById(R.id.cc_room_group_num);
        findViewById(R.id.cc_room_group_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGroupView();
            }
        });
        findViewById(R.id.cc_room_group_add_group).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groups.size() >= maxGroupCount) {
                    Tools.showToast("最多可以创建" + maxGroupCount + "个分组");
                    return;
                }
                // New group names continue from the last group's name: with groups named 1, 2 and
                // 5 the next is 6, and an empty list starts at 1.
                int groupName;
                if (groups.size() > 0) {
                    groupName = groups.get(groups.size() - 1).getGroupName() + 1;
                } else {
                    groupName = 1;
                }
                CCGroupInfo groupInfo = new CCGroupInfo();
                groupInfo.setGroupName(groupName);
                groups.add(groupInfo);
                refreshGroupList(groups);
                modified = true;
            }
        });
        findViewById(R.id.cc_room_group_end).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndGroupConfirm();
            }
        });
        findViewById(R.id.cc_room_group_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 saves the current groups list; the end button instead goes through a
                // confirm and saves with mode 0.
                setRoomGroup(1);
            }
        });
        noGroupTitle = findViewById(R.id.cc_room_no_group_title);
        noGroupRecycler = findViewById(R.id.cc_room_no_group_rv);
        noGroupRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        noGroupAdapter = new UserListAdapter(context, new UserListAdapter.UserListener() {
            @Override
            public void onUserClick(int position) {
                // Ungrouped users are source index 0 in the move panel.
                showAddGroupPanel(0, position);
            }
        });
        noGroupAdapter.setData(noGroupUsers);
        noGroupRecycler.setAdapter(noGroupAdapter);
        noGroupTitle.setText("未分组(" + noGroupUsers.size() + ")");
        groupRecycler = findViewById(R.id.cc_room_group_rv);
        groupRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        groupAdapter = new GroupListAdapter(getContext(), new GroupListAdapter.GroupListener() {
            @Override
            public void onUserSelected(int groupPosition, int userPosition) {
                // Group adapter positions are 0-based, so they are shifted by one to leave index 0
                // for the ungrouped list.
                showAddGroupPanel(groupPosition + 1, userPosition);
            }

            @Override
            public void onGroupClick(CCGroupInfo group) {
                showDisbandConfirm(group);
            }
        });
        groupAdapter.setData(groups);
        groupRecycler.setAdapter(groupAdapter);
        addGroupLayout = findViewById(R.id.cc_room_group_add_ll);
        findViewById(R.id.cc_room_group_add_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addGroupLayout.setVisibility(GONE);
            }
        });
        addGroupRecycler = findViewById(R.id.cc_room_group_add_rv);
        addGroupRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addGroupAdapter = new GroupAddAdapter(context, new GroupAddAdapter.GroupAddListener() {
            @Override
            public void onAddClick(int groupIndex, int userIndex, int position) {
                addGroupLayout.setVisibility(GONE);
                // Index 0 stands for the ungrouped users, index n > 0 for groups[n - 1]
                if (groupIndex == 0 && position > 0) {
                    // The user is appended to the target first and then removed from the source by
                    // userIndex, which still points at the original entry because the add went to
                    // the end; choosing position 0 for an ungrouped user changes nothing but still
                    // refreshes.
                    CCUser ccUser = noGroupUsers.get(userIndex);
                    groups.get(position - 1).getUserList().add(ccUser);
                    noGroupUsers.remove(userIndex);
                } else if (groupIndex > 0) {
                    List<CCUser> userList = groups.get(groupIndex - 1).getUserList();
                    CCUser ccUser = userList.get(userIndex);
                    // Example: groupIndex 2, userIndex 0, position 0 moves the first user of
                    // groups[1] back to the ungrouped list; if position equals groupIndex the user
                    // just moves to the end of the same group.
                    if (position == 0) {
                        noGroupUsers.add(ccUser);
                    } else {
                        groups.get(position - 1).getUserList().add(ccUser);
                    }
                    userList.remove(userIndex);
                }
                refreshNoGroupList();
                refreshGroupList(groups);
            }
        });
        addGroupRecycler.setAdapter(addGroupAdapter);
        typeTipLayout = findViewById(R.id.cc_room_group_type_tip);
        findViewById(R.id.cc_room_group_type_tip_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                typeTipLayout.setVisibility(GONE);
            }
        });
        findViewById(R.id.cc_room_group_type_tip_btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                typeTipLayout.setVisibility(GONE);
            }
        });
        typeTipTitle = findViewById(R.id.cc_room_group_type_tip_title);
        typeTipSubtitle = findViewById(R.id.cc_room_group_type_tip_subtitle);
    }

    private void showDisbandConfirm(CCGroupInfo group) {
        typeTipLayout.setVisibility(VISIBLE);
        typeTipTitle.setText("确认要解散分组？");
        typeTipSubtitle.setText("解散后学员将回到未分组下");
        // The confirm button is shared with showEndGroupConfirm, so each call replaces its
        // listener and the button performs whichever action was shown last.
        findViewById(R.id.cc_room_group_type_tip_btn_certain).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                typeTipLayout.setVisibility(GONE);
                // Members are moved to the ungrouped list before the group is removed, so no user
                // is lost when a group is disbanded.
                noGroupUsers.addAll(group.getUserList());
                refreshNoGroupList();
                groups.remove(group);
                refreshGroupList(groups);
                modified = true;
            }
        });
    }

    private void showEndGroupConfirm() {
        typeTipLayout.setVisibility(VISIBLE);
        typeTipTitle.setText("确认要结束分组？");
        typeTipSubtitle.setText("结束分组后直播间内回归为讲课模式");
        findViewById(R.id.cc_room_group_type_tip_btn_certain).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                typeTipLayout.setVisibility(GONE);
                // Ending is marked as a change so setRoomGroup does not reject it; mode 0 sends an
                // empty group list.
                modified = true;
                setRoomGroup(0);
            }
        });
    }

    private void refreshNoGroupList() {
        // setData is repeated because loadGroupInfo may have replaced noGroupUsers with a new list
        // object.
        noGroupAdapter.setData(noGroupUsers);
        noGroupAdapter.notifyDataSetChanged();
        noGroupTitle.setText("未分组(" + noGroupUsers.size() + ")");
    }

    private void refreshGroupList(List<CCGroupInfo> groups) {
        groupAdapter.setData(groups);
        groupAdapter.notifyDataSetChanged();
        // The list is passed in and used both for the adapter and for the count label.
        groupNumView.setText("分组数量:" + groups.size() + "组");
    }

    private void showAddGroupPanel(int groupIndex, int userIndex) {
        // The first entry is a placeholder for "ungrouped"
        List<CCGroupInfo> dataList = new ArrayList<>();
        // A blank CCGroupInfo fills index 0 so that panel position n maps to groups[n - 1],
        // matching the indexing in onAddClick.
        CCGroupInfo defGroupInfo = new CCGroupInfo();
        dataList.add(defGroupInfo);
        dataList.addAll(groups);
        addGroupAdapter.setData(dataList);
        // The source group index and user index stored here come back as groupIndex and userIndex
        // in onAddClick.
        addGroupAdapter.setSelection(groupIndex, userIndex);
        addGroupAdapter.notifyDataSetChanged();
        addGroupLayout.setVisibility(VISIBLE);
        // Opening the move panel already counts as a change, even if it is closed without moving
        // anyone.
        modified = true;
    }

    public void notifyDataSetChanged() {
        // Refreshes from the server without the loading indicator; ignored while the panel is
        // hidden.
        loadGroupInfo(false);
    }

    private void loadGroupInfo(boolean showLoading) {
        // No request is made while the panel is not visible, so updates only happen while it is
        // open.
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (showLoading) {
            roomActivity.showLoading();
        }
        CCAtlasClient.getInstance().getGroupInfo(new CCAtlasCallBack<CCGroupListInfo>() {
            @Override
            public void onSuccess(CCGroupListInfo groupListInfo) {
                // A null result leaves the lists as they are; dismissLoading is still called, even
                // when showLoading was not.
                if (groupListInfo != null) {
                    memberCountView.setText("学员数量:" + groupListInfo.getTotalUser() + "人");
                    noGroupUsers = groupListInfo.getUserList();
                    refreshNoGroupList();
                    groups = groupListInfo.getGroups();
                    refreshGroupList(groups);
                }
                roomActivity.dismissLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                roomActivity.dismissLoading();
                Tools.showToast(msg);
            }
        });
    }

    private void setRoomGroup(final int mode) {
        if (!modified) {
            Tools.showToast("未做修改，无需保存！");
            return;
        }
        roomActivity.showLoading();
        // Mode 0 always sends an empty list; any other mode sends the edited groups. On success
        // hideGroupView also clears the local lists.
        CCAtlasClient.getInstance().saveGroupInfo(type, mode, mode == 0 ? new ArrayList<CCGroupInfo>() : groups, new CCAtlasCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                hideGroupView();
                roomActivity.dismissLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                Tools.showToast(msg);
                roomActivity.dismissLoading();
            }
        });
    }

    public void showGroupView() {
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            Tools.showToast("请先开启直播！");
            return;
        }
        // Grouping needs at least two users in the room.
        if (CCAtlasClient.getInstance().getUserList().size() < 2) {
            Tools.showToast("直播间人数大于两人才可以进行分组！");
            return;
        }
        setVisibility(VISIBLE);
        modified = false;
        // When grouping is not open yet, the type chooser is shown first and its audio/video
        // buttons continue to showGroupList.
        if (!CCAtlasClient.getInstance().getOpenRoomGroup()) {
            typeLayout.setVisibility(VISIBLE);
            groupLayout.setVisibility(GONE);
        } else {
            showGroupList();
        }
    }

    private void showGroupList() {
        typeLayout.setVisibility(GONE);
        groupLayout.setVisibility(VISIBLE);
        loadGroupInfo(true);
    }

    private void hideGroupView() {
        setVisibility(GONE);
        // The lists are cleared in place, so the objects the adapters hold are emptied too before
        // they are notified.
        groups.clear();
        refreshGroupList(groups);
        noGroupUsers.clear();
        refreshNoGroupList();
    }
}
