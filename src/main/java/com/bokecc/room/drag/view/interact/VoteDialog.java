/*
 * Presents an answer card for a vote: one icon button per option plus commit and close buttons.
 * The option count from the Vote picks the icons, two giving a right/wrong pair and other counts
 * letter icons, and vote type 0 makes it single-choice. Taps toggle option indices in
 * selectedOptionList and swap the icons; commit sorts that list, hands the same list object to the
 * VoteSelectListener, then dismisses. The dialog can also be moved from outside and locked against
 * further answers.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.view.dialog.BaseDialog;
import com.bokecc.sskt.base.bean.Vote;

import java.util.ArrayList;
import java.util.Collections;

public class VoteDialog extends BaseDialog {

    private Context mContext;
    private TextView titleText;
    private TextView tipText;
    private Button commitButton;
    /**
     * Indexed by option number, which is also each button's tag.
     */
    private ImageButton[] optionButtons;
    /**
     * Both point at the letter or judge arrays chosen in addOptionButton; an option's index is
     * also its index into them.
     */
    private int[] unselectedIcons;
    private int[] selectedIcons;

    /**
     * Six letter icons and two judge icons, which bounds the option count this dialog can draw.
     */
    private final int[] letterUnselectedIcons = {
            R.mipmap.cc_a_unselected,
            R.mipmap.cc_b_unselected,
            R.mipmap.cc_c_unselected,
            R.mipmap.cc_d_unselected,
            R.mipmap.cc_e_unselected,
            R.mipmap.cc_f_unselected,
    };
    private final int[] letterSelectedIcons = {
            R.mipmap.cc_a_selected,
            R.mipmap.cc_b_selected,
            R.mipmap.cc_c_selected,
            R.mipmap.cc_d_selected,
            R.mipmap.cc_e_selected,
            R.mipmap.cc_f_selected,
    };
    private final int[] judgeUnselectedIcons = {
            R.mipmap.cc_r_unselected,
            R.mipmap.cc_w_unselected
    };
    private final int[] judgeSelectedIcons = {
            R.mipmap.cc_r_selected,
            R.mipmap.cc_w_selected
    };

    /**
     * Set by lockAnswers; once true, option taps are ignored.
     */
    private boolean answered;
    private boolean singleChoice = true;
    private Vote vote;
    private LinearLayout optionContainer;
    private VoteSelectListener selectListener;
    /**
     * Option indices in tap order until commit sorts them; this exact list is what the listener
     * receives.
     */
    private ArrayList<Integer> selectedOptionList = new ArrayList<>();

    public VoteDialog(Context context, Vote Vote, VoteSelectListener listener) {
        super(context);
        mContext = context;
        vote = Vote;
        // Vote type 0 means single choice; every other type allows several answers.
        singleChoice = Vote.getVoteType() == 0;
        selectListener = listener;
        // Dialog.show() triggers onCreate, which builds the options, so the dialog is on screen
        // once the constructor returns.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cc_dialog_vote_layout);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState);
        // Back is consumed and outside touches do not cancel, so only the close or commit buttons
        // end the dialog.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        optionContainer = (LinearLayout) findViewById(R.id.id_vote_select_zone);

        findViewById(R.id.id_vote_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sends nothing; the listener is called only from commit.
                dismiss();
            }
        });

        commitButton = (Button) findViewById(R.id.id_vote_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(selectListener != null){
                        // Sorting gives the listener indices in option order, e.g. taps on C then
                        // A send [0, 2].
                        Collections.sort(selectedOptionList);
                        selectListener.onSelected(singleChoice, selectedOptionList);
                    }
                    dismiss();
                } catch (Exception e) {
                    ToastUtil.showToast(e.getMessage());
                }
            }
        });

        tipText = (TextView) findViewById(R.id.id_vote_tip);
        titleText = (TextView) findViewById(R.id.id_vote_title);

        if (singleChoice) {
            tipText.setText("答题卡(单选)");
        } else {
            tipText.setText("答题卡(多选)");
        }

        setAnswerCount(vote.getVoteCount());
    }

    public void lockAnswers() {
        answered = true;
        // Only the commit button becomes unclickable; option taps are stopped by the answered
        // flag.
        commitButton.setClickable(false);
    }

    /**
     * total must be 1 to 6; exactly two means a right/wrong question, other counts use letters
     * from A onward.
     */
    private void setAnswerCount(int total) {
        if (total <= 0) {
            throw new IllegalArgumentException();
        }
        boolean isJudge = total == 2;
        // Old buttons are removed so the row matches the new optionButtons array.
        optionContainer.removeAllViews();

        optionButtons = new ImageButton[total];
        for (int i = 0; i < total; i++) {
            addOptionButton(i, isJudge);
        }
    }

    private void addOptionButton(int index, boolean isJudge) {
        LinearLayout itemContainer = new LinearLayout(mContext);
        LinearLayout.LayoutParams itemContainerParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 splits the row into equal columns, one per option.
        itemContainerParams.weight = 1f;
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        itemContainer.setLayoutParams(itemContainerParams);

        optionContainer.addView(itemContainer);

        int icon = 0;
        if (isJudge) {
            // Reassigned on every call with the same arrays, so resetOptions and the click handler
            // use the set for this vote.
            selectedIcons = judgeSelectedIcons;
            unselectedIcons =judgeUnselectedIcons;
            icon = judgeUnselectedIcons[index];
        } else {
            selectedIcons = letterSelectedIcons;
            unselectedIcons = letterUnselectedIcons;
            icon = letterUnselectedIcons[index];
        }

        ImageButton button = new ImageButton(mContext);
        LinearLayout.LayoutParams buttonParams =
                new LinearLayout.LayoutParams(Tools.dipToPixel(28), Tools.dipToPixel(35));
        buttonParams.gravity = Gravity.CENTER;
        button.setLayoutParams(buttonParams);
        button.setBackgroundResource(icon);

        // The boxed index in the tag is what selection, icon lookup and removal all key on.
        button.setTag(index);
        button.setOnClickListener(new OptionClickListener());
        itemContainer.addView(button);
        optionButtons[index] = button;
    }

    private void resetOptions() {
        selectedOptionList.clear();
        for (int i = 0; i < optionButtons.length; i++) {
            optionButtons[i].setBackgroundResource(unselectedIcons[i]);
        }
    }

    private class OptionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (answered) {
                return;
            }
            // contains works because the tag is an Integer equal to the stored index.
            boolean isSelected = selectedOptionList.contains(v.getTag());
            // In single choice, picking a new option first clears the others. Example: A selected,
            // tap B: reset unselects A, then B is added; tapping B again empties the list.
            if (singleChoice && !isSelected) {
                resetOptions();
            }
            if (isSelected) {
                // Removing an Integer object deletes that value; remove(int) would treat the tag
                // as a list position instead.
                selectedOptionList.remove(Integer.valueOf(String.valueOf(v.getTag())));
                v.setBackgroundResource(unselectedIcons[(int) v.getTag()]);
            } else {
                selectedOptionList.add((Integer) v.getTag());
                v.setBackgroundResource(selectedIcons[(int) v.getTag()]);
            }
            // Commit is enabled only while at least one option is chosen.
            if (selectedOptionList.isEmpty()) {
                commitButton.setEnabled(false);
            } else {
                commitButton.setEnabled(true);
            }
        }
    }

    public void moveWindow(int distanceX, int distanceY){
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // NO_GRAVITY makes x and y absolute offsets from the screen's top left rather than shifts
        // from a gravity-based position.
        dialogWindow.setGravity(Gravity.NO_GRAVITY);
        lp.x = distanceX;
        lp.y = distanceY;
        dialogWindow.setAttributes(lp);
    }

    public interface VoteSelectListener{

        void onSelected(boolean singleChoice, ArrayList<Integer> selectedOptionList);
    }
}
