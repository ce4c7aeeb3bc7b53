/*
 * Binds each ballot result statistic to a result row showing the lettered option text, the vote
 * count, the percentage text and a progress bar. ResultHolder looks up the four child views once
 * per row, so bindItem only sets values.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;
import com.bokecc.sskt.base.bean.BallotResult;

/**
 * 投票结果：每个选项的票数与占比，沿用投票结果条目布局
 */
public class BallotResultAdapter extends BaseRecyclerAdapter<BallotResultAdapter.ResultHolder, BallotResult.Statisic> {

    public BallotResultAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.cc_dialog_vote_result_item;
    }

    @Override
    public ResultHolder createViewHolder(View itemView, int viewType) {
        return new ResultHolder(itemView);
    }

    @Override
    public void bindItem(ResultHolder holder, int position) {
        BallotResult.Statisic statisic = dataList.get(position);
        // Same lettering as the option list: position 0 is A, position 1 is B.
        holder.iconText.setText((char) ('A' + position) + "：" + statisic.getContent());
        holder.countText.setText(statisic.getCount() + "人");
        holder.percentText.setText(statisic.getPercent() + "%");
        // The percentage goes into the bar unchanged, so a full bar needs the bar's max to match;
        // ProgressBar's default max is 100.
        holder.progressBar.setProgress(statisic.getPercent());
    }

    /**
     * Caches the row's views from cc_dialog_vote_result_item; each looked-up id must exist in that
     * layout, otherwise its field is null.
     */
    static final class ResultHolder extends BaseViewHolder2 {

        TextView iconText;
        TextView countText;
        TextView percentText;
        ProgressBar progressBar;

        ResultHolder(View view) {
            super(view);
            iconText = view.findViewById(R.id.id_vote_result_item_icon);
            countText = view.findViewById(R.id.id_vote_result_item_num);
            percentText = view.findViewById(R.id.id_vote_result_item_percent);
            progressBar = view.findViewById(R.id.id_vote_result_item_pb);
        }
    }
}
