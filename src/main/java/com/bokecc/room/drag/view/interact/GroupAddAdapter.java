/*
 * Lists the groups a dragged user can be moved to and reports which group was tapped. The caller
 * stores the dragged user's group and user indexes with setSelection. Each row's click then hands
 * those indexes and the row position to GroupAddListener. Row 0 always shows a fixed ungrouped
 * label instead of a group name.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;
import com.bokecc.sskt.base.bean.CCGroupInfo;

public class GroupAddAdapter extends BaseRecyclerAdapter {

    private GroupAddListener listener;

    /**
     * Both indexes default to 0 until setSelection is called, and they are read when a row is
     * clicked, not when it is bound.
     */
    private int groupIndex;
    private int userIndex;

    public GroupAddAdapter(Context context, GroupAddListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Call this before the rows can be tapped; a later call changes what every existing row
     * reports without rebinding.
     */
    public void setSelection(int groupIndex, int userIndex) {
        this.groupIndex = groupIndex;
        this.userIndex = userIndex;
    }

    @Override
    public int getItemLayout(int type) {
        return R.layout.cc_room_group_add_item;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        bindAddItem((GroupAddViewHolder) holder, position);
    }

    @Override
    public BaseViewHolder2 createViewHolder(View convertView, int type) {
        return new GroupAddViewHolder(convertView);
    }

    final class GroupAddViewHolder extends BaseViewHolder2 {

        TextView nameView;

        GroupAddViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.cc_room_group_add_item_tv);
        }
    }

    /**
     * Row 0 ignores the group's name and shows the fixed ungrouped label, but it still reads the
     * item at position 0, so the data list must contain an entry there. Other rows show the group
     * name with a group suffix.
     */
    public void bindAddItem(GroupAddViewHolder holder, final int position) {
        CCGroupInfo item = (CCGroupInfo) getDataList().get(position);
        if (position == 0) {
            holder.nameView.setText("未分组");
        } else {
            holder.nameView.setText(item.getGroupName() + "组");
        }
        // The listener is called without a null check, so the constructor must receive a non-null
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddClick(groupIndex, userIndex, position);
            }
        });
    }

    public interface GroupAddListener {
        /**
         * The first two arguments come from setSelection; position is the tapped row, where 0
         * means the ungrouped entry.
         */
        void onAddClick(int dragGroupIndex, int dragUserIndex, int position);
    }
}
