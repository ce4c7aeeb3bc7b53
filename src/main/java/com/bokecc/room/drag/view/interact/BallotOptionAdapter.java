/*
 * Lists ballot options as checkable rows, each labeled with a letter and the option text. Whether
 * a row is checked comes from the shared SignalConstants.integerList at bind time. A separate
 * selectedPosition marks the last-touched row as selected. setSelectedPosition rebinds every row,
 * so both the checked and the selected state refresh together.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.bokecc.room.drag.signal.SignalConstants;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;
import com.bokecc.sskt.base.bean.Ballot;

/**
 * 投票选项列表。点击由 BallotDialog 处理并记入 SignalConstants.integerList，
 * 这里按该列表勾选选项。
 */
public class BallotOptionAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder2, Ballot.Statisic> {

    /**
     * -1 marks no row, since positions start at 0.
     */
    private int selectedPosition = -1;
    private BallotOptionListener listener;

    public BallotOptionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        // android.R.layout.simple_list_item_multiple_choice has a CheckedTextView root, which the
        // cast in bindItem relies on.
        return android.R.layout.simple_list_item_multiple_choice;
    }

    @Override
    public BaseViewHolder2 createViewHolder(View itemView, int viewType) {
        return new BaseViewHolder2(itemView);
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        CheckedTextView optionView = (CheckedTextView) holder.itemView;
        // Letters follow position: position 2 gives 'A' + 2, which is 'C'.
        optionView.setText((char) ('A' + position) + "：" + dataList.get(position).getContent());
        // The checked state is read from the shared list at bind time, so changes to that list
        // show only after a rebind such as setSelectedPosition.
        optionView.setChecked(SignalConstants.integerList.contains(position));
        optionView.setSelected(position == selectedPosition);
    }

    /**
     * 最近一次点击的选项，-1 为无；同时刷新勾选状态
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setBallotOptionListener(BallotOptionListener listener) {
        this.listener = listener;
    }

    public interface BallotOptionListener {
        void onOptionSelected(int position, Ballot.Statisic statisic);
    }
}
