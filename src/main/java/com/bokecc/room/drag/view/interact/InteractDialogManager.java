/*
 * Owns the student-side interactive popups of a room: invite, vote, vote result, brainstorm,
 * ballot, call-name, timer and roll call. Each show method first closes or stops the earlier
 * dialog of its kind, and for brainstorm, ballot, ballot result, call-name and timer also the
 * whole brainstorm and ballot group, before building a new one. Actions in those dialogs go to
 * CCAtlasClient or CCBarLeyManager, with errors shown as toasts. The answer committed in a vote is
 * kept in selectedOptions so a later vote-result dialog can receive it. The timer is not created
 * here but looked up once from the activity's layout.
 */
package com.bokecc.room.drag.view.interact;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.signal.SignalConstants;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.TimerDialog;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.common.dialog.CustomTextViewDialog;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccbarleylibrary.CCBarLeyManager;

import java.util.ArrayList;

/**
 * 互动弹窗
 */
public class InteractDialogManager {

    private CCRoomActivity activity;
    private RollCallDialog namedDialog;

    // 投票与答案回揭晓
    private VoteDialog voteDialog;
    private VoteResultDialog voteResultDialog;

    // 头脑风暴
    private BrainStormDialog brainStormDialog;
    // 结果回头投票
    private BallotDialog ballotDialog;
    private BallotResultDialog ballotResultDialog;

    /**
     * 点名应答弹框
     */
    protected CallNameDialog answerDialog;

    /**
     * 计时器弹框
     */
    protected TimerDialog timerDialog;

    private CustomTextViewDialog inviteDialog;

    /**
     * Holds the very list object the vote dialog hands over on commit, already sorted; null until
     * the student commits.
     */
    private ArrayList<Integer> selectedOptions;//选择的选项

    public InteractDialogManager(CCRoomActivity context) {
        this.activity = context;

        // Looked up as a view in the activity layout, not created, so the same timer instance
        // serves every showTimer call.
        timerDialog = activity.findViewById(R.id.id_student_timer_dialog);
    }

    public void showTeacherInvite() {
        // Replacing any open invite keeps only one invite on screen.
        dismissTeacherInvite();

        inviteDialog = new CustomTextViewDialog(activity);
        inviteDialog.setMessage("老师正邀请你连麦");
        inviteDialog.setBtn("接受", "拒绝", new CustomTextViewDialog.CustomClickListener() {
            @Override
            public void onLeftClickListener() {
                // The loading indicator stays up until the accept call reports back; both success
                // and failure hide it, and failure also toasts the message.
                activity.showLoading();
                CCBarLeyManager.getInstance().acceptTeacherInvite(new CCBarLeyCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        onDone((Void) result);
                    }

                    public void onDone(Void result) {
                        activity.dismissLoading();
                    }

                    @Override
                    public void onFailure(String s) {
                        activity.dismissLoading();
                        ToastUtil.showToast(s);
                    }
                });

            }

            @Override
            public void onRightClickListener() {
                // Refusing uses the same loading and error handling as accepting.
                activity.showLoading();
                CCBarLeyManager.getInstance().refuseTeacherInvite(new CCBarLeyCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        onDone((Void) result);
                    }

                    public void onDone(Void result) {
                        activity.dismissLoading();
                    }

                    @Override
                    public void onFailure(String s) {
                        activity.dismissLoading();
                        ToastUtil.showToast(s);
                    }
                });
            }
            @Override
            public void onOneBtnClickListener() {
            }
        });
    }

    public void dismissTeacherInvite() {
        // The reference is cleared only when the dialog was still showing.
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
            inviteDialog = null;
        }
    }

    public void showVote(final Vote voteModel) {
        dismissVote();
        // A new vote starts with no committed answer.
        selectedOptions = null;

        // The vote dialog shows itself from its constructor. On commit the selection is stored
        // before it is sent, so showVoteResult can still pass it on.
        voteDialog = new VoteDialog(activity, voteModel, (boolean singleChoice, ArrayList<Integer> selectedOptions) -> {
            this.selectedOptions = selectedOptions;
            CCAtlasClient.getInstance().sendVoteSelected(voteModel.getVoteId(), voteModel.getPublisherId(),
                    singleChoice, selectedOptions);
        });
    }

    public void dismissVote() {
        // The vote dialog dismisses itself after a commit, so this branch is skipped once the
        // student has answered and the stored selection survives until the next vote.
        if (voteDialog != null && voteDialog.isShowing()) {
            voteDialog.dismiss();
            voteDialog = null;
            if (selectedOptions != null) {
                // This empties the same list object the vote dialog filled.
                selectedOptions.clear();
            }
            selectedOptions = null;

        }
    }

    /**
     * Offsets are passed on unchanged; the vote dialog uses them as absolute window x and y.
     */
    public void moveDialogs(int distanceX, int distanceY) {
        if (voteResultDialog != null && voteResultDialog.isShowing()) {
            voteResultDialog.setPosition(distanceX, distanceY);
        }
        if (voteDialog != null && voteDialog.isShowing()) {
            voteDialog.moveWindow(distanceX, distanceY);
        }
    }

    public void showVoteResult(final VoteResult voteResultModel) {
        dismissVoteResult();

        // Passes null when no answer was committed for this vote.
        voteResultDialog = new VoteResultDialog(activity, voteResultModel, selectedOptions);
    }

    public void dismissVoteResult() {
        if (voteResultDialog != null && voteResultDialog.isShowing()) {
            voteResultDialog.dismiss();
            voteResultDialog = null;
        }
    }

    public void showBrainStorm(final BrainStom brainStormModel) {
        // A brainstorm replaces any open brainstorm, ballot or ballot result.
        dismissAllDialogs();

        brainStormDialog = new BrainStormDialog(activity, brainStormModel, new BrainStormDialog.BrainStormSendListener() {
            @Override
            public void send(String brainStormData) {
                // Exceptions thrown while sending are caught and shown as a toast with their
                // message.
                try {
                    CCAtlasClient.getInstance().sendBrainStomData(brainStormModel.getBrainStomID(),
                            brainStormData, brainStormModel.getTileName());
                } catch (Exception e) {
                    ToastUtil.showToast(e.getMessage());
                }
            }
        });
    }

    public void dismissBrainStorm() {
        if (brainStormDialog != null && brainStormDialog.isShowing()) {
            brainStormDialog.dismiss();
        }
    }

    public void showBallot(final Ballot ballotModel) {
        dismissAllDialogs();

        ballotDialog = new BallotDialog(activity, ballotModel, new BallotDialog.BallotCommitListener() {
            @Override
            public void onCommit() {
                try {
                    // onCommit carries no selection; what is sent is whatever the shared
                    // SignalConstants.integerList holds at that moment.
                    CCAtlasClient.getInstance().sendBallotData(ballotModel.getBallotId(),
                            SignalConstants.integerList, ballotModel.getTileName());
                } catch (Exception e) {
                    ToastUtil.showToast(e.getMessage());
                }
            }
        });
    }

    public void dismissBallot() {
        if (ballotDialog != null && ballotDialog.isShowing()) {
            ballotDialog.dismiss();
            ballotDialog = null;
        }
    }

    public void showBallotResult(final BallotResult ballotResultModel) {
        dismissAllDialogs();
        dismissBallotResult();

        ballotResultDialog = new BallotResultDialog(activity, ballotResultModel);
    }

    public void dismissBallotResult() {
        if (ballotResultDialog != null && ballotResultDialog.isShowing()) {
            ballotResultDialog.dismiss();
            ballotResultDialog = null;
        }
    }

    /**
     * 关闭头脑风暴与投票相关弹窗
     */
    private void dismissAllDialogs() {
        dismissBrainStorm();
        dismissBallot();
        dismissBallotResult();
    }

    /**
     * 关闭计时器
     */
    private void dismissTimer() {
        if (timerDialog != null && timerDialog.isShowing()) {
            timerDialog.dismiss();
        }
    }

    public void showAnswer(final int time) {
        dismissAllDialogs();
        // The earlier answer dialog is released before dismissal, so a new call-name replaces the
        // old one instead of stacking.
        if (answerDialog != null && answerDialog.isShowing()) {
            answerDialog.release();
            answerDialog.dismiss();
        }
        // A time of 0 only closes the current call-name prompt and shows nothing new.
        if (time == 0) {
            return;
        }
        answerDialog = new CallNameDialog(activity, time, new CallNameDialog.CallNameListener() {
            @Override
            public void onAnswer() {
                CCAtlasClient.getInstance().studentNamed();
            }
        });
    }

    public void dismissAnswer() {
        if (answerDialog != null && answerDialog.isShowing()) {
            answerDialog.dismiss();
        }
    }

    public void showTimer(final long time) {
        dismissAllDialogs();
        dismissTimer();

        // time arrives in milliseconds and the timer takes seconds, e.g. 90000 becomes 90.
        timerDialog.startCountdown(time / 1000);
    }

    public void closeTimer() {
        if(timerDialog != null){
            timerDialog.close();
        }
    }

    public void showNamed() {
        recreateNamedDialog();
    }

    public void dispatchNamedEvent(MyEBEvent event) {
        // Events that arrive before any roll-call dialog has been created are dropped.
        if (namedDialog != null) namedDialog.onRollCallReceived(event);
    }

    public void refreshNamed() {
        if (namedDialog != null) namedDialog.incrementChecked();
    }

    public void dismissNamed() {
        if (namedDialog != null && namedDialog.isShowing()) namedDialog.stopRollCall();
    }

    private void recreateNamedDialog() {
        // The old roll call is stopped before its reference is overwritten, because afterwards the
        // manager can no longer reach it.
        if (namedDialog != null) namedDialog.stopRollCall();
        namedDialog = new RollCallDialog(activity);
        namedDialog.show();
    }

    /**
     * 关闭所有弹窗
     */
    public void dismissAll() {
        // Closes every kind shown by this manager except the teacher invite, which only
        // dismissTeacherInvite closes.
        dismissAllDialogs();
        dismissTimer();
        dismissVote();
        dismissVoteResult();
        dismissAnswer();
        dismissNamed();
    }
}
