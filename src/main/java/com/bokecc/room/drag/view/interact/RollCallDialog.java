/*
 * Runs the teacher-side roll call: the teacher picks a duration, starts the call, watches
 * check-ins arrive, and sees who was absent at the end. onStartButtonClick switches the UI into
 * check-in mode and calls startNamed. The reply arrives through onRollCallReceived, which sets the
 * total and starts countTask on hintView. incrementChecked is called from outside once per
 * check-in. When the count expires or the teacher confirms ending it, onRollCallFinished fetches
 * the absent list with RollCallRequest. The start button's text doubles as state: after a roll
 * call it reads as a retry label, and the next click resets instead of starting.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.NetUtils;
import com.bokecc.common.utils.TimeUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.request.RollCallRequest;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.event.IndexedCallback;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.RollCallEndBean;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.BaseDialog;
import com.bokecc.room.drag.view.dialog.CCCommonDialog;
import com.bokecc.room.drag.view.dialog.TextListAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.Collections;

public class RollCallDialog extends BaseDialog {

    private static final String TAG = "CCTeacherRollCallDialog";

    private View selectTimeLayout;
    private TextView currentTimeView;
    private View timeArrowView;

    private TextView absentListView;
    private View checkInLayout;
    private ProgressBar progressBar;
    private TextView rateView;
    private View absentListLayout;
    private ImageView absentArrow;
    private boolean absentExpanded;
    private TextView hintView;
    private ImageView closeButton;
    private TextView startButton;

    /**
     * Seconds left in the current roll call; countTask counts it down after onRollCallReceived
     * sets it.
     */
    private long remainingSeconds;
    private String currentTime;

    /**
     * The three fixed pieces of the hint text. refreshProgress derives its span offsets from their
     * lengths, so editing them moves the highlights automatically.
     */
    private String prefix = "共有";
    private String middleText = "人在线，参与点名的有";
    private String unitText = "人";
    private int totalCount;
    private int checkedCount;

    private TextListAdapter timeAdapter;
    private PopupWindow timePopup;
    private ArrayList<String> timeOptions;
    /**
     * The index of the default duration in the string array. Both onCreate and resetRollCall read
     * it, so the array needs at least three entries.
     */
    private int defaultIndex = 2;

    private NamedInfo rollCallInfo;
    private CCCommonDialog endDialog;
    /**
     * Holds the value sent to startNamed. A value above 0 means a roll call was sent and replies
     * are accepted; 0 means none is active.
     */
    private long rollCallId;
    private Context mContext;
    private boolean counting;

    /**
     * The task shows the value first and decrements it afterwards, so a start of 3 shows 3, 2, 1
     * and 0 one second apart. It then finishes on the fifth run, when the value drops to -1.
     */
    private Runnable countTask = new Runnable() {
        @Override
        public void run() {
            Tools.log(TAG, "mCountTask startCountDown:" + counting + ",remainingTime:" + remainingSeconds);
            if (!counting) {
                return;
            }
            startButton.setText(TimeUtil.formatNamed((int) remainingSeconds));
            remainingSeconds--;
            if (remainingSeconds < 0) {
                String peerId = CCAtlasClient.getInstance().getRollCallInfo().getPublisherId();
                onRollCallFinished(peerId);
            } else {
                // The task is reposted on hintView, so hintView.removeCallbacks in resetRollCall
                // and stopRollCall cancels it.
                hintView.postDelayed(this, 1000);
            }
        }
    };

    public RollCallDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.cc_saas_roll_call_dialog);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState, true);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        closeButton = (ImageView) findViewById(R.id.id_named_close);
        hintView = (TextView) findViewById(R.id.cc_saas_roll_call_hint);
        hintView.setBackground(Tools.getGradientDrawable(Color.parseColor("#4D999999"), 25));

        selectTimeLayout = findViewById(R.id.roll_call_select_time);
        currentTimeView = (TextView) findViewById(R.id.roll_call_current_time);

        timeArrowView = findViewById(R.id.roll_call_arrow);
        absentListView = (TextView) findViewById(R.id.roll_call_absent_list);
        absentListView.setBackground(Tools.getGradientDrawable(Color.parseColor("#4D999999"), 4));
        // Lets a long absent list scroll inside the text view.
        absentListView.setMovementMethod(ScrollingMovementMethod.getInstance());

        startButton = (TextView) findViewById(R.id.roll_call_start);
        // The selected state marks the button as active; it is toggled together with enabled in
        // onStartButtonClick, resetRollCall and onRollCallFinished.
        startButton.setSelected(true);
        checkInLayout = findViewById(R.id.start_check_in_layout);
        progressBar = (ProgressBar) findViewById(R.id.check_in_progress);
        rateView = (TextView) findViewById(R.id.check_in_rate);
        absentArrow = (ImageView) findViewById(R.id.absent_list_arrow);
        absentListLayout = findViewById(R.id.absent_list_layout);

        absentListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                absentExpanded = !absentExpanded;
                absentListView.setVisibility(absentExpanded ? View.VISIBLE : View.GONE);
                if (absentExpanded) {
                    absentArrow.setImageResource(R.mipmap.cc_saas_absent_list_arrow_up);
                } else {
                    absentArrow.setImageResource(R.mipmap.cc_saas_absent_list_arrow_down);
                }
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartButtonClick();
            }
        });
        selectTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePopup();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        String[] times = mContext.getResources().getStringArray(R.array.cc_saas_roll_call);
        timeOptions = new ArrayList<>();
        Collections.addAll(timeOptions, times);
        // Selects the default duration; currentTime is the string later passed to
        // ToastUtil.parseSeconds.
        currentTime = timeOptions.get(defaultIndex);
        currentTimeView.setText(currentTime);
    }

    private void onStartButtonClick() {
        // After a finished roll call, onRollCallFinished sets this exact text, so this click only
        // restores the initial state.
        if (TextUtils.equals(startButton.getText(), "重新点名")) {
            resetRollCall();
            return;
        }

        if (!NetUtils.isNetworkAvailable(mContext)) {
            Tools.showToast("网络异常，请稍后再试");
            return;
        }

        // From here until resetRollCall or onRollCallFinished, the button stays disabled and the
        // duration picker stays hidden.
        counting = true;
        startButton.setSelected(false);
        startButton.setEnabled(false);
        selectTimeLayout.setVisibility(View.GONE);
        checkInLayout.setVisibility(View.VISIBLE);
        absentListView.setVisibility(View.GONE);
        absentArrow.setImageResource(R.mipmap.cc_saas_absent_list_arrow_down);
        try {
            // Uses one less than the size of the client's user list. If this throws, totalCount
            // keeps its previous value.
            totalCount = CCAtlasClient.getInstance().getUserList().size() - 1;
        } catch (Exception e) {
            Tools.handleException(e);
        }
        // Starting at -1 lets incrementChecked bring the count to 0 and redraw the hint and
        // progress in one step.
        checkedCount = 0-1;
        incrementChecked();
        // The same value is stored in rollCallId, which opens onRollCallReceived, and sent to
        // startNamed; a false return undoes the UI changes.
        rollCallId = ToastUtil.parseSeconds(currentTime);
        boolean startNamed = CCAtlasClient.getInstance().startNamed(rollCallId);

        if (!startNamed) {
            resetRollCall();
        }
    }

    /**
     * The popup and its adapter are built once and reused. Choosing an entry updates currentTime
     * and the label and closes the popup, and closing it clears the arrow's selected state.
     */
    private void showTimePopup() {
        if (timePopup == null) {
            RecyclerView timeRecycler = new RecyclerView(mContext);
            currentTimeView.setText(currentTime);
            timeAdapter = new TextListAdapter(mContext, defaultIndex, new IndexedCallback() {
                @Override
                public void onResult(int position, Object result) {
                    currentTime = String.valueOf(result);
                    currentTimeView.setText(currentTime);
                    timePopup.dismiss();
                }
            });
            timeAdapter.setData(timeOptions);
            timeRecycler.setBackground(Tools.getGradientDrawable(Color.parseColor("#44464E"), 1));
            timeRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            timeRecycler.setAdapter(timeAdapter);
            // The popup is 158 by 80 dp and focusable.
            timePopup = new PopupWindow(timeRecycler, Tools.dipToPixel(158), Tools.dipToPixel(80), true);
            timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    timeArrowView.setSelected(false);
                }
            });
        }
        // The arrow is marked selected only when the popup is opening; the dismiss listener clears
        // it again.
        if (!timePopup.isShowing()) {
            timeArrowView.setSelected(true);
        }
        timePopup.showAsDropDown(selectTimeLayout);
    }

    /**
     * While a roll call is counting, closing asks for confirmation; otherwise the dialog closes
     * and its state is reset for next time.
     */
    private void close() {
        if (counting) {
            confirmEndRollCall();
        } else {
            dismiss();
            resetRollCall();
        }
    }

    /**
     * Built lazily and reused. The left button does nothing, so the roll call keeps running. The
     * cast means the dialog must have been created with a CCRoomActivity context.
     */
    private void confirmEndRollCall() {
        if (endDialog == null) {
            endDialog = new CCCommonDialog();
            endDialog.setArguments(endDialog.getBundle("当前正在点名，是否结束点名？"));
            endDialog.setButtonListener(new CCCommonDialog.ButtonListener() {
                @Override
                public void onLeft() {
                }

                @Override
                public void onRight() {
                    // Zeroing rollCallId makes onRollCallReceived ignore any later reply, and 0 is
                    // the value sent to end the call.
                    rollCallId = 0;
                    rollCallInfo = CCAtlasClient.getInstance().getRollCallInfo();
                    String peerId = rollCallInfo.getPublisherId();
                    //发送点名结束
                    CCAtlasClient.getInstance().startNamed(rollCallId);
                    onRollCallFinished(peerId);
                }
            });
        }
        endDialog.showDialog((CCRoomActivity) mContext);
    }

    /**
     * Returns the dialog to its pre-start state: it cancels the countdown, clears the counts and
     * rollCallId, restores the default duration, and hides the absent list.
     */
    private void resetRollCall() {
        counting = false;
        hintView.removeCallbacks(countTask);
        startButton.setEnabled(true);
        startButton.setSelected(true);
        startButton.setText("发起点名");
        hintView.setText(Tools.getString(R.string.cc_saas_roll_call_hint));
        selectTimeLayout.setVisibility(View.VISIBLE);
        checkInLayout.setVisibility(View.GONE);
        setAbsentListEnabled(false);
        checkedCount = 0;
        rollCallId = 0;
        currentTime = timeOptions.get(defaultIndex);
        currentTimeView.setText(currentTime);
        if (timeAdapter != null) {
            timeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * progressBar's max is set only in onRollCallReceived to the number of users received. If that
     * number is 0, or no reply came, the absent list is skipped.
     */
    private void onRollCallFinished(String peerId) {
        counting = false;
        startButton.setEnabled(true);
        startButton.setSelected(true);
        startButton.setText("重新点名");

        if (progressBar.getMax() <= 0) {
            setAbsentListEnabled(false);
        } else {
            requestAbsentList(peerId);
        }
    }

    /**
     * On success the server's counts replace the local ones. With counting already false,
     * refreshProgress then shows the absent list only when the rate is below 100.
     */
    private void requestAbsentList(String peerId) {
        String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
        new RollCallRequest(liveId, peerId, new CCRequestCallback<RollCallEndBean>() {
            @Override
            public void onSuccess(RollCallEndBean bean) {
                onRollCallEnd(bean);
            }

            public void onRollCallEnd(RollCallEndBean bean) {
                Tools.logw(TAG, bean.toString());

                totalCount = bean.getRollcallCount();
                checkedCount = bean.getRealRollcallCount();
                refreshProgress();

                ArrayList<RollCallEndBean.NotRollCallBean> list = bean.getNotRollCallList();
                if (list.isEmpty()) {
                    absentListView.setText("");
                } else {
                    // Names are joined with the separator; a null entry adds no name but keeps its
                    // separator, so [A, null, C] becomes "A、、C".
                    StringBuilder sb = new StringBuilder("");
                    for (int j = 0; j < list.size(); j++) {
                        RollCallEndBean.NotRollCallBean notRollCallBean = list.get(j);
                        if (notRollCallBean != null) {
                            sb.append(notRollCallBean.getUserName());
                        }
                        if (j != list.size() - 1) {
                            sb.append("、");
                        }
                    }
                    absentListView.setText(sb);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Tools.showToast(msg);
                Tools.loge(TAG, msg);
                // A failed request shows the message and hides the absent list, leaving the last
                // local counts on screen.
                setAbsentListEnabled(false);
            }
        });
    }

    private void setAbsentListEnabled(boolean enabled) {
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when the
        // list is enabled.
        absentListLayout.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        absentListLayout.setEnabled(enabled);
    }

    /**
     * event.obj must be a Boolean success flag, because it is unboxed here. event.obj2 is expected
     * to be the list of users taking part.
     */
    public void onRollCallReceived(MyEBEvent event) {
        Tools.log(TAG, "receiveRollCallList ");
        // 还没有发送点名
        if (rollCallId <= 0) {
            return;
        }

        if (!(boolean) event.obj) {
            Tools.showToast("发送点名失败");
            resetRollCall();
            return;
        }
        // The countdown restarts from the full chosen duration when the reply arrives, not when
        // the button was pressed.
        remainingSeconds = ToastUtil.parseSeconds(currentTime);
        if (event.obj2 instanceof ArrayList) {
            ArrayList<?> users = (ArrayList<?>) event.obj2;
            Tools.log(TAG, "check in total num is " + users.size());
            totalCount = users.size();
            progressBar.setMax(users.size());
            refreshProgress();
            // post rather than postDelayed shows the first value at once.
            hintView.post(countTask);
            // An empty list is only logged; the countdown still runs, and at the end
            // onRollCallFinished skips the absent-list request because max is 0.
            if (users.isEmpty()) {
                Tools.logw(TAG, "当前直播间没有学生");
            }
        } else {
            resetRollCall();
            Tools.logw(TAG, "系统繁忙，请稍后重试！");
        }
    }

    /**
     * Example: with totalCount 12 and checkedCount 5, the first span covers characters 2 to 4 and
     * the second starts at 4 + 10 = 14 and ends at 15. The rate is then 5 * 100.0 / 12, about
     * 41.67.
     */
    private void refreshProgress() {
        String totalString = prefix + totalCount + middleText + checkedCount + unitText;
        SpannableString spString = new SpannableString(totalString);
        ForegroundColorSpan totalSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.cc_saas_main_color));
        ForegroundColorSpan checkedSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.cc_saas_main_color));
        int startPos1 = prefix.length();
        int endPos1 = (prefix + totalCount).length();
        spString.setSpan(totalSpan, startPos1, endPos1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startPos2 = endPos1 + middleText.length();
        int endPos2 = startPos2 + String.valueOf(checkedCount).length();
        spString.setSpan(checkedSpan, startPos2, endPos2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        hintView.setText(spString);
        // A total of 0 gives a rate of 0 instead of dividing by zero.
        double rate = totalCount != 0 ? (checkedCount * 100.0 / totalCount) : 0;
        rateView.setText(ToastUtil.formatRate(rate));
        // While counting, the absent list stays hidden; afterwards it is offered only when not
        // everyone checked in.
        if (counting) {
            setAbsentListEnabled(false);
        } else {
            setAbsentListEnabled(rate < 100);
        }
        progressBar.setProgress(checkedCount);
    }

    /**
     * Called once per check-in; each call adds one and redraws the hint, rate and progress.
     */
    public void incrementChecked() {
        checkedCount++;
        refreshProgress();
    }

    /**
     * Ends everything from outside the dialog. It cancels the countdown and dismisses the dialog,
     * and only if a roll call is counting it sends 0 to end it and resets. Any exception is passed
     * to Tools.handleException instead of being thrown.
     */
    public void stopRollCall() {
        try {
            hintView.removeCallbacks(countTask);
            dismiss();
            if (counting) {
                CCAtlasClient.getInstance().startNamed(0);
                resetRollCall();
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }
}
