/*
 * Binds one VoteResult.Statisic per row of a vote-result list: a progress bar, its percent text,
 * the respondent count and an option label. Both binding entry points route to bindStatistic,
 * which parses the percent string for the bar, colors the bar by whether anyone chose the option
 * and whether it is correct, and labels options by index. When the list holds exactly two rows,
 * options 0 and 1 are labeled √ and X as a judge question; otherwise letters A to F are used.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.BaseRecyclerAdapter;
import com.bokecc.sskt.base.bean.VoteResult;

public class VoteResultAdapter extends BaseRecyclerAdapter {

    private Context mContext;

    public VoteResultAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public void bindStatistic(VoteResultHolder holder, int position) {
        // dataList must hold only Statisic items here; anything else fails this cast.
        VoteResult.Statisic statisticM = (VoteResult.Statisic) dataList.get(position);
        int percent = 0;
        //百分比可能带小数，只取整数部分
        if (!TextUtils.isEmpty(statisticM.getPercent()) && statisticM.getPercent().contains(".")) {
            // Example: "33.33" splits to "33" and sets progress 33; "50" takes the next branch and
            // parses as 50; an empty string or "null" keeps 0.
            percent = Integer.parseInt(statisticM.getPercent().split("\\.")[0]);
        } else if (!TextUtils.isEmpty(statisticM.getPercent()) && !"null".equals(statisticM.getPercent())) {
            percent = Integer.valueOf(statisticM.getPercent());
        }

        // No voters gives a neutral bar; otherwise an option listed in getCorrectOptionMul gets
        // the correct-answer color and the rest the main color.
        if (statisticM.getCount() == 0) {
            holder.progressBar.setProgressDrawable(getProgressDrawable(R.color.cc_tool_vote_pro_background));
        } else {
            if (statisticM.getCorrectOptionMul().contains(statisticM.getOption()))
                holder.progressBar.setProgressDrawable(getProgressDrawable(R.color.cc_tool_vote_pro_r_background));
            else
                holder.progressBar.setProgressDrawable(getProgressDrawable(R.color.cc_saas_main_color));
        }

        holder.progressBar.setProgress(percent);
        try {
            // The text uses two decimals, so "12.5" is shown as "12.50%". A value that cannot be
            // parsed is shown as "0%", matching the empty bar.
            if (!TextUtils.isEmpty(statisticM.getPercent()) && !statisticM.getPercent().equals("0")) {
                String value = String.format("%.2f", Float.valueOf(statisticM.getPercent()));
                holder.percentText.setText(value + "%");
            } else {
                // Reached for "0", shown as "0%", and for an empty value.
                holder.percentText.setText(statisticM.getPercent() + "%");
            }
        } catch (Exception e) {
            holder.percentText.setText("0%");
        }
        holder.countText.setText(statisticM.getCount() + "人");

        // The label comes from the option index, not the row position.
        switch (statisticM.getOption()) {
            case 0:
                if (dataList.size() == 2) {
                    holder.iconText.setText("√:");
                } else {
                    holder.iconText.setText("A:");
                }

                break;

            case 1:
                if (dataList.size() == 2) {
                    holder.iconText.setText("X:");
                } else {
                    holder.iconText.setText("B:");
                }
                break;

            case 2:
                holder.iconText.setText("C:");
                break;

            case 3:
                holder.iconText.setText("D:");
                break;

            case 4:
                holder.iconText.setText("E:");
                break;

            case 5:
                holder.iconText.setText("F:");
                break;
        }
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.cc_dialog_vote_result_item;
    }

    public VoteResultHolder createViewHolder(View view, int viewType) {
        return new VoteResultHolder(view);
    }

    final class VoteResultHolder extends BaseViewHolder2 {

        TextView iconText;
        TextView countText;
        TextView percentText;
        ProgressBar progressBar;

        VoteResultHolder(View view) {
            super(view);
            iconText = (TextView) view.findViewById(R.id.id_vote_result_item_icon);
            countText = (TextView) view.findViewById(R.id.id_vote_result_item_num);
            percentText = (TextView) view.findViewById(R.id.id_vote_result_item_percent);
            progressBar = (ProgressBar) view.findViewById(R.id.id_vote_result_item_pb);
        }

    }

    /**
     * The color resource is loaded as a drawable and wrapped so the ProgressBar can reveal it from
     * the left in proportion to its level.
     */
    protected ClipDrawable getProgressDrawable(int color) {
        return new ClipDrawable(mContext.getResources().getDrawable(
                color), Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Both this and bindItem call bindStatistic, so either binding path fills the row the same
        // way.
        bindStatistic((VoteResultHolder)holder, i);
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int position) {
        bindStatistic((VoteResultHolder)holder, position);
    }

    public BaseViewHolder2 onCreateHolder(View view, int i) {
        return createViewHolder(view, i);
    }
}
