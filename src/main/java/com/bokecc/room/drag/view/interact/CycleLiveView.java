/*
 * Controls rotating ("cycle") live for the room: a start panel reads a period, and a
 * CycleLivePopView badge appears once rotation is running. startCycleLive and stopCycleLive send
 * SpeakRotateRequest calls for the user and room from CCAtlasClient. They switch between the panel
 * and the badge only when the server reports success. queryCycleLiveStatus asks the server whether
 * rotation is already running and restores the badge if so. The badge button opens a confirm
 * dialog whose right button stops rotation. Before a start or stop request, CycleLiveListener gets
 * startLoading, then onRequestDone on either outcome, and onCountdownStarted or onCountdownStopped
 * on success.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.CCCommonDialog;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

public class CycleLiveView extends FrameLayout {
    private FrameLayout startLayout;
    private CycleLivePopView popView;
    private CycleLiveListener listener;
    private CCRoomActivity roomActivity;
    /**
     * Inclusive bounds for the entered period: 30 and 1800 are accepted, 29 or 1801 shows the tip
     * toast.
     */
    private final int minPeriod = 30, maxPeriod = 1800;

    public CycleLiveView(Context context) {
        super(context);
        initView(context);
    }

    public CycleLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CycleLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_cycle_live_layout, this, true);
        startLayout = findViewById(R.id.cc_cycle_live_start_fl);
        ((ImageView) findViewById(R.id.cc_cycle_live_close)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCycleLive();
            }
        });
        EditText editText = findViewById(R.id.cc_dialog_cycle_live_et);
        ((Button) findViewById(R.id.cc_dialog_cycle_live_btn)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String edText = editText.getText().toString();
                // Empty input shows the same tip as an out-of-range value, and no request is sent.
                if (edText != null && edText.length() > 0) {
                    int period = Integer.parseInt(edText);
                    if (period < minPeriod || period > maxPeriod) {
                        Tools.showToast(Tools.getString(R.string.cc_cycle_live_et_tip));
                        return;
                    }
                    startCycleLive(period);
                } else {
                    Tools.showToast(Tools.getString(R.string.cc_cycle_live_et_tip));
                }
            }
        });
        popView = findViewById(R.id.cc_cycle_live_pop_view);
        popView.setListener(new CycleLivePopView.PopButtonListener() {
            @Override
            public void onPopButtonClick() {
                showDialog();
            }
        });
    }

    /**
     * roomActivity is used by showDialog without a null check, so this must be called before the
     * badge button is used; the listener may stay null.
     */
    public void setActivityAndListener(CCRoomActivity roomActivity, CycleLiveListener listener) {
        this.roomActivity = roomActivity;
        this.listener = listener;
    }

    private void startCycleLive(int period) {
        if (listener != null) {
            listener.startLoading();
        }
        String userIdInPusher = CCAtlasClient.getInstance().getUserIdInPusher();
        String roomId = CCAtlasClient.getInstance().getRoomId();
        new com.bokecc.room.drag.api.request.SpeakRotateRequest(
                userIdInPusher, roomId, 1, period, new CCRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The view switches to the badge only after the server accepts the request; on
                // failure the start panel stays and the message is shown.
                showCountdown(period);
                if (listener != null) {
                    listener.onRequestDone();
                    listener.onCountdownStarted();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Tools.showToast(msg);
                if (listener != null) {
                    listener.onRequestDone();
                }
            }
        });
    }

    private void stopCycleLive() {
        if (listener != null) {
            listener.startLoading();
        }
        String userIdInPusher = CCAtlasClient.getInstance().getUserIdInPusher();
        String roomId = CCAtlasClient.getInstance().getRoomId();
        new com.bokecc.room.drag.api.request.SpeakRotateRequest(
                userIdInPusher, roomId, 0, 0, new CCRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The start panel returns only after the server confirms; on failure the badge
                // stays up.
                showStartPanel();
                if (listener != null) {
                    listener.onRequestDone();
                    listener.onCountdownStopped();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Tools.showToast(msg);
                if (listener != null) {
                    listener.onRequestDone();
                }
            }
        });
    }

    public void queryCycleLiveStatus() {
        String userIdInPusher = CCAtlasClient.getInstance().getUserIdInPusher();
        String roomId = CCAtlasClient.getInstance().getRoomId();
        // No startLoading or onRequestDone is sent for this query, and failures are ignored.
        new com.bokecc.room.drag.api.request.SpeakRotateRequest(
                userIdInPusher, roomId, 3, 0, new CCRequestCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // A non-negative value is the running period in seconds
                if (integer >= 0) {
                    // showCountdown also makes this view visible, so the badge reappears even when
                    // the panel was hidden.
                    showCountdown(integer);
                    if (listener != null) {
                        listener.onCountdownStarted();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void showCountdown(int period) {
        startLayout.setVisibility(GONE);
        popView.setVisibility(VISIBLE);
        // setPeiod also re-centres the badge each time it is shown.
        popView.setPeiod(period + "秒/位");
        setVisibility(VISIBLE);
    }

    public boolean isShowingCountdown() {
        // False after hideCycleLive or stopCycleLive, since both hide the badge.
        return popView.getVisibility() == VISIBLE;
    }

    private void showStartPanel() {
        // Only the inner layouts are swapped; this view stays visible with the start panel
        // showing.
        startLayout.setVisibility(VISIBLE);
        popView.setVisibility(GONE);
    }

    public void showCycleLive() {
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            Tools.showToast("请先开启直播！");
            return;
        }
        // Any visible state, start panel or running badge, blocks reopening.
        if (getVisibility() == VISIBLE) {
            Tools.showToast("循环连麦中！");
            return;
        }
        if (CCAtlasClient.getInstance().getOpenRoomGroup()) {
            Tools.showToast("分组中不支持使用循环连麦！");
            return;
        }
        startLayout.setVisibility(VISIBLE);
        popView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void hideCycleLive() {
        // Hiding resets to the start panel so the next showCycleLive begins there; no stop request
        // is sent.
        setVisibility(GONE);
        startLayout.setVisibility(VISIBLE);
        popView.setVisibility(GONE);
    }

    public void showDialog() {
        CCCommonDialog dialog = new CCCommonDialog();
        dialog.setArguments(dialog.getBundle(Tools.getString(R.string.cc_cycle_live_end_tip)));
        dialog.setButtonListener(new CCCommonDialog.ButtonListener() {
            @Override
            public void onRight() {
                // Only the right button stops rotation; the left button just closes the dialog.
                stopCycleLive();
            }

            @Override
            public void onLeft() {
            }
        });
        dialog.showDialog(roomActivity);
    }

    public interface CycleLiveListener {
        void onRequestDone();

        void onCountdownStarted();

        void onCountdownStopped();

        void startLoading();
    }
}
