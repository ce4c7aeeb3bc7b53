/*
 * Shows a list of groups, each with its own nested vertical list of users. bindGroup writes the
 * group header, wires the header icon to report the whole group, and builds a fresh
 * UserListAdapter for that group's user list. A tap on a nested user row is turned into a (group
 * position, user position) pair for GroupListener. The outer and inner adapters share no state
 * apart from the listener and the context.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;
import com.bokecc.sskt.base.bean.CCGroupInfo;

public class GroupListAdapter extends BaseRecyclerAdapter {

    private Context context;
    private GroupListener listener;

    public GroupListAdapter(Context context, GroupListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemLayout(int type) {
        return R.layout.cc_room_group_item;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        bindGroup((GroupViewHolder) holder, position);
    }

    @Override
    public BaseViewHolder2 createViewHolder(View convertView, int type) {
        return new GroupViewHolder(convertView);
    }

    final class GroupViewHolder extends BaseViewHolder2 {

        ImageView icon;
        TextView nameView;
        RecyclerView userList;
        /**
         * Replaced on every bind, so a recycled holder never keeps the previous group's user
         * adapter.
         */
        UserListAdapter userAdapter;

        GroupViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.cc_item_icon);
            nameView = (TextView) itemView.findViewById(R.id.cc_item_name);
            userList = (RecyclerView) itemView.findViewById(R.id.cc_room_group_item_rv);
        }
    }

    /**
     * The header reads as the group name, a group suffix and the user count in brackets. For
     * example, a group with 4 users gives the name followed by the suffix and "(4)". getUserList()
     * must not be null, because its size is read here.
     */
    public void bindGroup(GroupViewHolder holder, final int groupPosition) {

        final CCGroupInfo groupInfo = (CCGroupInfo) getDataList().get(groupPosition);
        holder.nameView.setText(groupInfo.getGroupName() + "组" + "(" + groupInfo.getUserList().size() + ")");
        // The icon hands over the CCGroupInfo object captured at bind time, not a position.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGroupClick(groupInfo);
            }
        });

        // A new layout manager and adapter are created on each bind, because a RecyclerView takes
        // only one layout manager and the rows are recycled between groups.
        holder.userList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // groupPosition is captured at bind time and paired with the inner position, so the
        // listener learns which user of which group was tapped.
        holder.userAdapter = new UserListAdapter(context, new UserListAdapter.UserListener() {
            @Override
            public void onUserClick(int position) {
                listener.onUserSelected(groupPosition, position);
            }
        });
        holder.userAdapter.setData(groupInfo.getUserList());
        holder.userList.setAdapter(holder.userAdapter);
    }

    public interface GroupListener {

        void onUserSelected(int groupPosition, int userPosition);

        void onGroupClick(CCGroupInfo ccGroupInfo);
    }
}
