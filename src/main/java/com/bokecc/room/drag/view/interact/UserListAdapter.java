/*
 * Binds one row per user in a group's nested list and reports taps by position through
 * UserListener. Each row shows the user's name, shows the role label only for role 0, and picks an
 * avatar icon from the user's lianmai status, with a separate icon for each of the values 0 to 3.
 * The click position is captured at bind time and passed on unchanged, and GroupListAdapter pairs
 * it with the group position.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;
import com.bokecc.sskt.base.bean.CCUser;

public class UserListAdapter extends BaseRecyclerAdapter {

    private UserListener listener;

    public UserListAdapter(Context context, UserListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getItemLayout(int type) {
        return R.layout.cc_room_group_user_item;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        bindUser((UserViewHolder) holder, position);
    }

    @Override
    public BaseViewHolder2 createViewHolder(View convertView, int type) {
        return new UserViewHolder(convertView);
    }

    final class UserViewHolder extends BaseViewHolder2 {

        TextView roleView;
        TextView nameView;
        ImageView avatarView;

        UserViewHolder(View itemView) {
            super(itemView);
            roleView = (TextView) itemView.findViewById(R.id.cc_room_group_user_item_role);
            nameView = (TextView) itemView.findViewById(R.id.cc_room_group_user_item_name);
            avatarView = (ImageView) itemView.findViewById(R.id.cc_room_group_user_item_icon);
        }
    }

    /**
     * Each item in the data list must be a CCUser, because it is cast directly.
     */
    public void bindUser(UserViewHolder holder, final int position) {

        CCUser item = (CCUser) getDataList().get(position);
        // Only role 0 shows the role label; every other role hides it with GONE, so it takes no
        // space.
        if (item.getUserRole() == 0) {
            holder.roleView.setVisibility(View.VISIBLE);
        } else {
            holder.roleView.setVisibility(View.GONE);
        }
        holder.nameView.setText(item.getUserName());
        // The four statuses 0 to 3 each choose their own icon; any other value sets no image in
        // this method.
        if (item.getLianmaiStatus() == 0) {
            holder.avatarView.setImageResource(R.mipmap.user_icon_lianmai_h_off);
        } else if (item.getLianmaiStatus() == 1) {
            holder.avatarView.setImageResource(R.mipmap.user_icon_lianmai_h_01);
        }
        if (item.getLianmaiStatus() == 2) {
            holder.avatarView.setImageResource(R.mipmap.user_icon_lianmai_h_02);
        }
        if (item.getLianmaiStatus() == 3) {
            holder.avatarView.setImageResource(R.mipmap.user_icon_lianmai_h);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so the constructor must receive a
                // non-null listener.
                listener.onUserClick(position);
            }
        });
    }

    public interface UserListener {
        void onUserClick(int position);
    }
}
