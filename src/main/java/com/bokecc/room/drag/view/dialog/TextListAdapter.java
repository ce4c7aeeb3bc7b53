/*
 * Shows a list of strings in the platform's one-line item layout. The entry at selectedIndex is
 * drawn in the highlight color and every other entry in white. A tap moves the selection to that
 * row, rebinds the whole list so the old highlight clears, then passes the row's index and text to
 * the callback.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bokecc.room.drag.event.IndexedCallback;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;

/**
 * 文字选项列表：选中项高亮，点击后回调该项的位置与文字
 */
public class TextListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder2, String> {

    /**
     * Starts as the value given to the constructor and is not range-checked, so a value outside
     * the list highlights no row.
     */
    private int selectedIndex;
    private IndexedCallback callback;

    public TextListAdapter(Context context, int selectedIndex, IndexedCallback callback) {
        super(context);
        this.selectedIndex = selectedIndex;
        this.callback = callback;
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
        // The cast holds because android.R.layout.simple_list_item_1 has a TextView as its root
        // view.
        TextView textView = (TextView) holder.itemView;
        textView.setText(dataList.get(position));
        textView.setTextColor(position == selectedIndex ? Color.parseColor("#FF9502") : Color.WHITE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before notifyDataSetChanged so the rebind recolors both the previously
                // selected row and this one.
                selectedIndex = position;
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onResult(position, dataList.get(position));
                }
            }
        });
    }
}
