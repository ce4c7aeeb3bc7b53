/*
 * Shows the outcome of a classroom vote in a dialog that opens itself from its constructor. The
 * constructor stores the result and the user's own choices, then show() triggers onCreate, which
 * binds the layout views, attaches a list adapter and calls refreshResult. refreshResult writes
 * the answer count, the correct-answer row and the user's own answer row, then hands the
 * per-option statistics to the adapter. The user's answer is coloured green when it matches the
 * correct answer and red otherwise. A result whose statistics hold exactly two entries is treated
 * as a true/false question and shown with check and cross marks instead of letters.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.dialog.BaseDialog;
import com.bokecc.sskt.base.bean.VoteResult;

import java.util.ArrayList;
import java.util.Collections;

public class VoteResultDialog extends BaseDialog {

    private final int[] rightIcons = {R.mipmap.a_right_icon,
            R.mipmap.b_right_icon,
            R.mipmap.c_right_icon,
            R.mipmap.d_right_icon,
            R.mipmap.e_right_icon};
    private final int[] wrongIcons = {R.mipmap.a_wrong_icon,
            R.mipmap.b_wrong_icon,
            R.mipmap.c_wrong_icon,
            R.mipmap.d_wrong_icon,
            R.mipmap.e_wrong_icon};

    /**
     * Letters indexed by option number, so option 0 shows as "A" and 2 as "C"; any index coming
     * from the result or from the user's answers must fall in 0..5 or the lookup throws.
     */
    private final String[] optionLabels = {"A", "B", "C", "D", "E", "F"};

    /**
     * Used for two-option questions: answer index 0 renders as the check mark and index 1 as the
     * cross.
     */
    private final String[] markSymbols = {"√", "X"};

    private final int[] markRightIcons = {R.mipmap.gou_right_icon, R.mipmap.cha_right_icon};
    private final int[] markWrongIcons = {R.mipmap.gou_wrong_icon, R.mipmap.cha_wrong_icon};

    private TextView answerCountText;
    private VoteResultAdapter resultAdapter;
    private TextView selfResultText;
    private TextView selfAnswerText;
    private TextView rightAnswerText;
    private LinearLayout selfAnswerLayout;
    private LinearLayout rightAnswerLayout;

    private Context mContext;
    private VoteResult voteResult;
    /**
     * The caller's list is kept by reference, and refreshResult may sort it in place while
     * checking a multiple-choice answer.
     */
    private ArrayList<Integer> selfAnswers;

    public VoteResultDialog(Context context, VoteResult result,
                            ArrayList<Integer> answers) {
        super(context);
        mContext = context;
        voteResult = result;
        selfAnswers = answers;
        // show() leads to onCreate, which reads voteResult and selfAnswers, so both fields must be
        // assigned before this call.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cc_dialog_vote_result_layout);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState);
        // Returning true for the back key consumes it; with outside touches also disabled, the
        // close button is the only way to dismiss the dialog.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        answerCountText = (TextView) findViewById(R.id.id_cc_vote_result_statistics);
        RecyclerView resultList = (RecyclerView) findViewById(R.id.id_cc_vote_result_content);
        selfResultText = (TextView) findViewById(R.id.id_cc_vote_result_self);
        selfAnswerText = (TextView) findViewById(R.id.id_cc_vote_result_self_answer);
        rightAnswerText = (TextView) findViewById(R.id.id_cc_vote_result_right_answer);
        selfAnswerLayout = (LinearLayout) findViewById(R.id.id_cc_vote_result_self_layout);
        rightAnswerLayout = (LinearLayout) findViewById(R.id.id_cc_vote_result_right_layout);
        resultList.setLayoutManager(new LinearLayoutManager(mContext));
        resultAdapter = new VoteResultAdapter(mContext);
        resultList.setAdapter(resultAdapter);
        findViewById(R.id.id_cc_vote_reslut_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
        refreshResult();
    }

    private void refreshResult() {
        // Concatenating with an empty string turns the count into text; passing the int straight
        // to setText would be read as a string resource id.
        answerCountText.setText(voteResult.getAnswerCount() + "");
        int correctSingle = voteResult.getCorrectOptionSingle();
        // 正确答案为 -1 时不显示正确答案
        if (correctSingle == -1) {
            rightAnswerLayout.setVisibility(View.GONE);
        } else {
            // For two-option questions the row becomes visible, but its text is only filled in by
            // the branch below, which those questions skip.
            rightAnswerLayout.setVisibility(View.VISIBLE);
            // 判断题的答案不显示
            if (voteResult.getStatisics().size() != 2) {
                // 显示正确答案
                int[] correctOptions = voteResult.getCorrectOptionMul();
                // With no multiple-choice array the single correct index is shown, so 2 becomes
                // "C". Otherwise each index is mapped to a letter and followed by a space, so {0,
                // 2} becomes "A C ".
                if (correctOptions == null || correctOptions.length == 0) {
                    rightAnswerText.setVisibility(View.VISIBLE);
                    rightAnswerText.setText(optionLabels[voteResult.getCorrectOptionSingle()]);
                    rightAnswerText.setTextColor(Color.parseColor("#3DB875"));
                } else {
                    StringBuffer correctAnswerBuffer = new StringBuffer();
                    for (int i = 0; i < correctOptions.length; i++) {
                        correctAnswerBuffer.append(optionLabels[correctOptions[i]] + " ");
                    }
                    rightAnswerText.setVisibility(View.VISIBLE);
                    rightAnswerText.setText(correctAnswerBuffer.toString());
                    rightAnswerText.setTextColor(Color.parseColor("#3DB875"));
                }
            }
        }
        // A null or empty answer list hides the user's row, and the correctness check below is
        // skipped entirely.
        if (selfAnswers == null || selfAnswers.isEmpty()) {
            selfAnswerLayout.setVisibility(View.GONE);
        } else {
            selfAnswerLayout.setVisibility(View.VISIBLE);
            // 是否不是判断题
            boolean isSingle = voteResult.getStatisics().size() != 2;
            // 判断答案是否正确
            boolean isRight = false;
            // Vote type 0 compares only the first choice with the single correct index. Other
            // types need the sorted choices to equal the multi-answer array position by position:
            // choices [2, 0] against {0, 2} sort to [0, 2] and count as right. A different count
            // or a null array leaves the answer wrong.
            if (voteResult.getVoteType() == 0) {
                isRight = selfAnswers.get(0) == voteResult.getCorrectOptionSingle();
            } else {
                if (voteResult.getCorrectOptionMul() != null) {
                    isRight = true;
                    if (selfAnswers.size() == voteResult.getCorrectOptionMul().length) {
                        // This sort also reorders the caller's list, and the answer text built
                        // below follows the sorted order.
                        Collections.sort(selfAnswers);
                        for (int i = 0; i < selfAnswers.size(); i++) {
                            // The Integer element is unboxed against the int array entry, so this
                            // compares values.
                            if (selfAnswers.get(i) != voteResult.getCorrectOptionMul()[i]) {
                                isRight = false;
                            }
                        }
                    } else {
                        isRight = false;
                    }
                }
            }
            // 设置选择的是否正确
            if (isRight) {
                selfResultText.setTextColor(Color.parseColor("#3DB875"));
            } else {
                selfResultText.setTextColor(Color.parseColor("#F81F1F"));
            }
            // 设置最终的选项的字体的颜色
            StringBuffer answersBuffer = new StringBuffer();
            // Each choice is mapped through the letters or the check/cross symbols, depending on
            // the question kind. The text colour depends only on isRight and is reapplied on every
            // pass.
            for (int i = 0; i < selfAnswers.size(); i++) {
                answersBuffer.append((isSingle ? optionLabels[selfAnswers.get(i)]
                        : markSymbols[selfAnswers.get(i)]) + " ");
                if (isSingle) {
                    if (isRight) {
                        selfAnswerText.setTextColor(Color.parseColor("#3DB875"));
                    } else {
                        selfAnswerText.setTextColor(Color.parseColor("#F81F1F"));
                    }
                } else {
                    if (isRight) {
                        selfAnswerText.setTextColor(Color.parseColor("#3DB875"));
                    } else {
                        selfAnswerText.setTextColor(Color.parseColor("#F81F1F"));
                    }
                }
            }
            selfAnswerText.setVisibility(View.VISIBLE);
            selfAnswerText.setText(answersBuffer.toString());
        }
        // The adapter receives the statistics list as it is and is told to redraw in full.
        resultAdapter.setData(voteResult.getStatisics());
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * 设置对话框的位置
     *
     * @param x x偏移量
     * @param y y偏移量
     */
    public void setPosition(int x, int y) {
        // With TOP and CENTER_HORIZONTAL gravity, x is read as an offset from the horizontal
        // centre and y as a distance from the top edge, so (0, 100) centres the dialog 100 px
        // below the top.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.x = x;
        params.y = y;
        window.setAttributes(params);
    }

}
