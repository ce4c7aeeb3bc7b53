/*
 * Renders ToolItem entries as centered white labels with each item's icon above the text. A tap on
 * a row is mapped to a listener method by its position. Only positions 0, 1 and 2 have actions;
 * taps on later rows, or taps when no listener is set, do nothing.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bokecc.room.drag.model.ToolItem;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;

/**
 * 工具按钮列表：图标在上、名称在下，按位置回调第一、二、三个工具
 */
public class ToolListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder2, ToolItem> {

    private ToolActionListener listener;

    public ToolListAdapter(Context context, ToolActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getItemLayout(int viewType) {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public BaseViewHolder2 createViewHolder(View itemView, int viewType) {
        return new BaseViewHolder2(itemView);
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, final int position) {
        ToolItem item = dataList.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // Only the top drawable slot gets a resource, which places the icon above the label; 0
        // leaves the left, right and bottom slots empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, item.getResId(), 0, 0);
        textView.setText(item.getItemName());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // Dispatch goes by list position, not by the item's content, so reordering
                // dataList changes which action a row triggers.
                if (position == 0) {
                    listener.onFirstAction();
                } else if (position == 1) {
                    listener.onSecondAction();
                } else if (position == 2) {
                    listener.onThirdAction();
                }
            }
        });
    }

    /**
     * Implemented by the host to receive taps on the first, second and third rows.
     */
    public interface ToolActionListener {
        void onFirstAction();

        void onSecondAction();

        void onThirdAction();
    }
}
