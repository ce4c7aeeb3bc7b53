/*
 * Shows the outcome of a ballot: the vote count from the BallotResult passed in and an answer icon
 * for each option the user chose. It depends on static SignalConstants state written by
 * BallotDialog. ballotStatistics signals that a ballot was shown, pendingCount holds the ballot
 * type, currentRoomId holds the title and integerList holds the chosen option positions. The
 * constructor calls show(), which runs onCreate and then initViews.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.signal.SignalConstants;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.common.dialog.CustomDialog;

public class BallotResultDialog extends CustomDialog {
    private Context context;
    private BallotResult result;

    private BallotResultAdapter resultAdapter;
    private ImageView[] rightImages;
    /**
     * Five icons indexed by option position, so position 0 maps to the first icon and position 4
     * to the last.
     */
    private final int[] rightIconIds = {R.mipmap.a_right_icon, R.mipmap.b_right_icon, R.mipmap.c_right_icon, R.mipmap.d_right_icon, R.mipmap.e_right_icon};

    private TextView typeText, tipText, statisticsText, rightText;


    public BallotResultDialog(Context context, BallotResult result) {
        super(context);
        this.context = context;
        this.result = result;
        show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cc_dialog_ballot_result_layout);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState);
        // The back key is consumed, so only the close button dismisses the dialog.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        initViews();
    }


    private void initViews() {

        typeText = (TextView) findViewById(R.id.id_ballot_reslut_choose);
        tipText = (TextView) findViewById(R.id.id_ballot_result_tip);
        statisticsText = (TextView) findViewById(R.id.id_ballot_result_statistics);
        rightText = (TextView) findViewById(R.id.id_vote_result_right);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_ballot_result_content);

        ImageView rightImg1 = (ImageView) findViewById(R.id.id_ballot_result_right_img1);
        ImageView rightImg2 = (ImageView) findViewById(R.id.id_ballot_result_right_img2);
        ImageView rightImg3 = (ImageView) findViewById(R.id.id_ballot_result_right_img3);
        ImageView rightImg4 = (ImageView) findViewById(R.id.id_ballot_result_right_img4);
        ImageView rightImg5 = (ImageView) findViewById(R.id.id_ballot_result_right_img5);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        resultAdapter = new BallotResultAdapter(context);
        recyclerView.setAdapter(resultAdapter);
        // Icon slots in layout order, filled starting from index 0.
        rightImages = new ImageView[]{rightImg1, rightImg2, rightImg3, rightImg4, rightImg5};
        // 关闭按钮
        findViewById(R.id.id_ballot_reslut_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // When no ballot was shown (ballotStatistics is empty), only the close button is wired and
        // the labels keep their layout defaults.
        if (SignalConstants.ballotStatistics.size() == 0 ) {
            return;
        }
        if ( SignalConstants.pendingCount == 0) {
            typeText.setText("单选");
        } else {
            typeText.setText("多选");
        }
        tipText.setText("主题：" + SignalConstants.currentRoomId);
        // currentStatus takes the vote count of this result.
        SignalConstants.currentStatus = result.getBallotResultNum();

        statisticsText.setText("（已有" + result.getBallotResultNum() + "人投票）");
        // With no votes, every icon slot is hidden and the adapter still receives the content
        // list.
        if (result.getBallotResultNum() == 0) {
            new BallotResult();
            for (int i = 0; i < rightImages.length; i++) {
                rightImages[i].setVisibility(View.GONE);
            }

            resultAdapter.setData(result.getContent());
            resultAdapter.notifyDataSetChanged();
        } else {
                // Single choice: every chosen position is drawn into the first slot. Example: with
                // [2], slot 0 shows the third icon; any later entry in the list would overwrite
                // it.
                if (SignalConstants.pendingCount == 0) {
                    for (int i = 0; i < SignalConstants.integerList.size(); i++) {
                        rightImages[0].setVisibility(View.VISIBLE);
                        rightImages[0].setImageResource(rightIconIds[SignalConstants.integerList.get(i)]);
                    }
                } else {
                    // Multi choice: the i-th chosen position fills slot i. Example: [0, 3] shows
                    // the first icon in slot 0 and the fourth icon in slot 1.
                    for (int i = 0; i < SignalConstants.integerList.size(); i++) {
                        rightImages[i].setVisibility(View.VISIBLE);
                        rightImages[i].setImageResource(rightIconIds[SignalConstants.integerList.get(i)]);
                    }
                }

                resultAdapter.setData(result.getContent());
                resultAdapter.notifyDataSetChanged();
            }

        }


    public interface ResultCommitListener {
        void onCommit();
    }
}
