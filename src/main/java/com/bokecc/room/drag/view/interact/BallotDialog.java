/*
 * Shows a ballot as a modal dialog, lets the user pick one option or toggle several, and enables
 * commit only while a selection exists. The selection is kept in the static
 * SignalConstants.integerList rather than in the dialog. initViews clears that list and stores the
 * ballot type, title and content in SignalConstants, so BallotResultDialog can later read the same
 * state. The constructor calls show(), which runs onCreate and then initViews; lock() reads
 * commitButton, so it works only after that. Committing dismisses the dialog, calls the listener
 * and sets SignalConstants.pendingFlag.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.signal.SignalConstants;
import com.bokecc.room.drag.event.RecyclerItemListenerAdapter;
import com.bokecc.room.drag.event.RecyclerItemTouchListener;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.common.dialog.CustomDialog;

public class BallotDialog extends CustomDialog {
    private Context context;
    private Ballot ballot;
    private BallotCommitListener commitListener;

    private BallotOptionAdapter ballotAdapter;
    private Button commitButton;

    private TextView typeText, tipText;
    private  String selectedContent;
    /**
     * Position of the last option added in multi-choice mode, or -1 when there is none; tapping
     * the same position twice in a row removes it again.
     */
    private int lastPosition = -1;
    /**
     * Scratch flag for one tap: true when the tapped position was found and removed from the
     * selection, so it is not added back on the same tap.
     */
    private boolean wasRemoved = false;

    /**
     * Set by lock(); once true, option taps are ignored.
     */
    private boolean locked;

    /**
     * Fields are assigned before show() because show() runs onCreate, which reads ballot and the
     * listener.
     */
    public BallotDialog(Context context, Ballot ballot, BallotCommitListener listener) {
        super(context);
        this.context = context;
        this.ballot = ballot;
        this.commitListener = listener;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cc_dialog_ballot_layout);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState);
        // Consuming the back key leaves the close and commit buttons as the only ways to dismiss.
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
        typeText = (TextView) findViewById(R.id.id_ballot_choose);
        tipText = (TextView) findViewById(R.id.id_ballot_tip);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_ballot_content);
        commitButton = (Button) findViewById(R.id.id_ballot_commit);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Puts 15 pixels of spacing around items; see SpacingDecoration for how the first item
        // differs.
        recyclerView.addItemDecoration(new SpacingDecoration(15));

        ballotAdapter = new BallotOptionAdapter(context);
        recyclerView.setAdapter(ballotAdapter);
        ballotAdapter.setSelectedPosition(-1);

        // 关闭按钮
        findViewById(R.id.id_ballot_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 提交按钮
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (commitListener != null) {
                    commitListener.onCommit();
                    // pendingFlag is set only when a listener exists, and only after the listener
                    // has run.
                    SignalConstants.pendingFlag = true;
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView, new RecyclerItemListenerAdapter() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (locked) {
                    return;
                }

                int position = recyclerView.getChildAdapterPosition(vh.itemView);

                // Ballot type 0 is single choice: the whole selection is replaced by the tapped
                // position.
                if (ballot.getBallotType() == 0) {
                    SignalConstants.integerList.clear();
                    SignalConstants.integerList.add(position);
                } else {
                    // Multi-choice toggle. Example: with [1] and lastPosition 1, tapping 2 adds
                    // it, giving [1, 2] and lastPosition 2. Tapping 2 again removes it, giving [1]
                    // and lastPosition -1. Tapping 1 then finds and removes it, sets wasRemoved
                    // and leaves [], so the commit button is disabled.
                    if (position == lastPosition) {

                        if (SignalConstants.integerList.size() > 0) {
                            for (int i = 0; i < SignalConstants.integerList.size(); i++) {
                                Log.i("2", "onClick: " + SignalConstants.integerList.get(i));
                                if (SignalConstants.integerList.get(i) == position) {
                                    SignalConstants.integerList.remove(i);
                                }
                            }
                        }
                        lastPosition = -1;
                    } else {
                        if (SignalConstants.integerList.size() >= 0) {
                            for (int i = 0; i < SignalConstants.integerList.size(); i++) {
                                Log.i("1", "onClick: " + SignalConstants.integerList.get(i));
                                if (SignalConstants.integerList.get(i) == position) {
                                    SignalConstants.integerList.remove(i);
                                    wasRemoved = true;
                                }
                            }
                            if (SignalConstants.integerList.size() <= ballot.getContent().size()) {
                                if (!wasRemoved) {
                                    SignalConstants.integerList.add(position);
                                    lastPosition = position;
                                }
                                // Reset here so the next tap starts with the flag cleared.
                                wasRemoved = false;
                            } else {
                                for (int i = 0; i < SignalConstants.integerList.size(); i++) {
                                    Log.i("1", "onClick: " + SignalConstants.integerList.get(i));
                                    if (SignalConstants.integerList.get(i) == position) {
                                        SignalConstants.integerList.remove(i);
                                    }
                                }
                                lastPosition = -1;
                            }
                        }
                    }
                }

                ballotAdapter.setSelectedPosition(position);
                // Commit is enabled exactly while the shared selection holds at least one
                // position.
                if (SignalConstants.integerList.isEmpty()) {
                    commitButton.setEnabled(false);
                } else {
                    commitButton.setEnabled(true);
                }
            }
        }));

        // A selection made through the adapter also appends to the shared list and enables commit.
        ballotAdapter.setBallotOptionListener(new BallotOptionAdapter.BallotOptionListener() {
            @Override
            public void onOptionSelected(int position, Ballot.Statisic statisic) {
                selectedContent = statisic.getContent();
                SignalConstants.integerList.add(position);
                commitButton.setEnabled(true);
            }
        });

        ballotAdapter.clear();
        // The ballot type goes into pendingCount and the title into currentRoomId;
        // BallotResultDialog reads both to draw its labels.
        SignalConstants.pendingCount = ballot.getBallotType();
        SignalConstants.currentRoomId = ballot.getTileName();
        if (SignalConstants.pendingCount == 0) {
            typeText.setText("单选");
        } else {
            typeText.setText("多选");
        }
        tipText.setText("主题：" + ballot.getTileName());
        commitButton.setEnabled(false);

        // Clearing the shared state here means a new ballot drops any selection, statistics and
        // commit flag left by the previous one.
        SignalConstants.integerList.clear();
        SignalConstants.stringList.clear();
        SignalConstants.ballotStatistics.clear();
        SignalConstants.pendingFlag = false;
        SignalConstants.currentStatus = 0;
        lastPosition = -1;
        ballotAdapter.setSelectedPosition(-1);
        // A non-empty ballotStatistics is what tells BallotResultDialog that a ballot was shown.
        SignalConstants.ballotStatistics.add(ballot.getContent());
        ballotAdapter.setData(ballot.getContent());
        ballotAdapter.notifyDataSetChanged();
    }

    /**
     * Must be called after the dialog has been shown, since commitButton is assigned in initViews.
     */
    public void lock() {
        locked = true;
        commitButton.setEnabled(false);
    }

    public interface BallotCommitListener {
        void onCommit();
    }

    /**
     * Gives every item left, right and bottom spacing and only the first item top spacing. As a
     * result, two neighbouring items are separated by a single bottom gap (15 px) rather than two.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;

            // Add top margin only for the first item
            if (parent.getChildPosition(view) == 0) {
                outRect.top=spacing;
            }
        }
    }


}
