/*
 * Drives the classroom's floating menu: a hand-up button, a settings panel with four toggle
 * switches, and a status panel that shows the class name, elapsed time and network figures. The
 * constructor binds every view and listener, and setCallback then supplies the RoomInfoProvider
 * that the switches report to and that the panels read their state from. Opening the settings
 * panel hides the status panel, and opening the status panel hides the settings panel. Two
 * Handlers run the timed work. mHandler runs the hand-up countdowns, which share the countdown
 * field, and timerHandler refreshes the class clock once a second while the status panel has a
 * start time.
 */
package com.bokecc.room.drag.view.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.request.RaiseHandRequest;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.room.drag.view.widget.CCClickControlSwitch;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.concurrent.TimeUnit;

public class RoomMenuToolPresenter implements OnClickListener {
    private final static String TAG = "RoomMenuToolPresenter";
    private Context mContext;
    private MenuListener menuListener;
    private RoomInfoProvider roomCallback;

    /**
     * frontCamera starts true, which matches the checked orientation switch that reset() restores.
     * The camera and settings code show the mirror row only while it is true.
     */
    private boolean leftMode, frontCamera = true, teacherMode;

    private Button handUpButton;
    private ImageView settingButton, menuButton;
    private LinearLayout settingLayout, statusLayout;

    private CCClickControlSwitch cameraSwitch;
    private ToggleTrackDrawable cameraTrack;
    private LinearLayout orientationLayout;
    private CCClickControlSwitch orientationSwitch;
    private ToggleTrackDrawable orientationTrack;
    private LinearLayout mirrorLayout;
    private CCClickControlSwitch mirrorSwitch;
    private ToggleTrackDrawable mirrorTrack;
    private CCClickControlSwitch micSwitch;
    private ToggleTrackDrawable micTrack;

    private TextView classNameText, classTimeText, delayText, lossText, networkText;
    private Button stopLiveButton;

    /**
     * handUpCounting is true while the post-release countdown runs, and handleHandUp ignores every
     * press during that time. countdown is shared by the MSG_COUNTDOWN display and the tick cycle,
     * and both reset it to maxCountdown.
     */
    private boolean handUpCounting = false;
    private int countdown = 0;
    private final int maxCountdown = 10;
    private final long intervalMillis = 1000L;

    private final int MSG_COUNTDOWN = 1;
    private final int MSG_TICK = 2;

    // MSG_COUNTDOWN shows a plain countdown on the hand-up button; MSG_TICK drives the hand-up hold/repeat cycle
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message shows the current value, decrements it and re-posts itself every 1000
            // ms until the value drops below 0. Starting from 10, the button shows 10, 9, …, 0 and
            // is then cleared and restored to the normal hand-up image.
            if (msg.what == MSG_COUNTDOWN) {
                handUpButton.setBackgroundResource(leftMode ? R.mipmap.left_menu_handup_bg : R.mipmap.menu_handup_bg);
                handUpButton.setText(String.valueOf(countdown));
                countdown--;
                if (countdown >= 0) {
                    sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                } else {
                    handUpButton.setText("");
                    handUpButton.setBackgroundResource(leftMode ? R.mipmap.left_menu_handp_selector : R.mipmap.menu_handup);
                }
                return;
            } else {
                // Counting mode, started by handleHandUp(false). countdownRunnable has already
                // decremented the value, so the button reads 9, 8, …, 0 at one-second steps. Once
                // it shows 0, the value returns to 10, counting stops, the pending runnable is
                // removed and the button image is restored.
                if (handUpCounting) {
                    handUpButton.setText(countdown + "");
                    if (countdown < 1) {
                        countdown = maxCountdown;
                        handUpCounting = false;
                        mHandler.removeCallbacks(countdownRunnable);
                        handUpButton.setText("");
                        handUpButton.setBackgroundResource(leftMode ? R.mipmap.left_menu_handp_selector : R.mipmap.menu_handup);
                    } else {
                        mHandler.postDelayed(countdownRunnable, intervalMillis);
                    }
                } else {
                    // Outside counting mode, each tick keeps re-posting the runnable. When the
                    // value falls below 1, it is reset to 10 and another hand-up request is sent.
                    if (countdown < 1) {
                        countdown = maxCountdown;
                        sendHandUpRequest(false);
                    }
                    mHandler.postDelayed(countdownRunnable, intervalMillis);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The value is decremented before the tick is sent, so the handler always sees the new value.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            mHandler.sendEmptyMessage(MSG_TICK);
        }
    };
    private RaiseHandRequest handUpRequest = null;

    /**
     * The touch-down path calls this only while the room is live. Release calls it regardless, so
     * the not-live toast appears on release.
     */
    private void handleHandUp(boolean down) {
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            ToastUtil.showToast(mContext.getResources().getString(R.string.cc_live_not_start_handup_hind));
            return;
        }

        // While the 10-second countdown runs, both press and release are ignored, so at most one
        // countdown is active.
        if (handUpCounting) {
            return;
        }
        countdown = maxCountdown;
        // On press, the button switches to its highlighted image and a request is sent
        // immediately. On release, the button switches to the countdown background, shows 10 and
        // schedules the first tick one second later.
        if (down) {
            handUpCounting = false;
            handUpButton.setBackgroundResource(leftMode ? R.mipmap.left_menu_handp_selectored : R.mipmap.menu_handup_h);
            sendHandUpRequest(true);
        } else {
            handUpCounting = true;
            handUpButton.setBackgroundResource(leftMode ? R.mipmap.left_menu_handup_bg : R.mipmap.menu_handup_bg);
            handUpButton.setText("10");
            mHandler.postDelayed(countdownRunnable, intervalMillis);
        }
    }

    // the flag is not sent; every call issues the same hand-up request
    private void sendHandUpRequest(boolean value) {
        // The field holds the in-flight request so that release() can cancel it. Both callbacks
        // clear the field once the request finishes.
        handUpRequest = new RaiseHandRequest(CCAtlasClient.getInstance().getUserIdInPusher(), "",
                CCAtlasClient.getInstance().getRoomId(), CCAtlasClient.getInstance().getInteractBean().getLiveId(), new CCRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                Tools.log(data.toString());
                handUpRequest = null;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                handUpRequest = null;
            }
        });
    }

    /**
     * timerHandler is kept apart from mHandler, so stopping the clock never disturbs a hand-up
     * countdown.
     */
    private Handler timerHandler = new Handler();
    private boolean timing = false;

    private long startTime;
    /**
     * The runnable reschedules itself every second until stopTiming clears timing. The early
     * return stops a run that was already dispatched.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!timing) {
                return;
            }
            updateClassTime();
            timerHandler.postDelayed(this, 1000);
        }
    };

    /**
     * The same instance is attached to all four switches and shows the settings hint toast when
     * CCClickControlSwitch invokes it.
     */
    private class SettingHintClickListener implements CCClickControlSwitch.ClickCallback {

        @Override
        public void onClick() {
            ToastUtil.showToast(Tools.getString(R.string.cc_setting_hint));
        }
    }

    /**
     * Expects a layout that contains every referenced view id. The switch listeners read
     * orientationLayout and mirrorLayout, which are assigned further down, but those listeners
     * fire only after construction.
     */
    public RoomMenuToolPresenter(Context context, View view, boolean leftMode, MenuListener listener) {
        mContext = context;
        menuListener = listener;
        this.leftMode = leftMode;
        handUpButton = (Button) view.findViewById(R.id.menu_handup_iv);
        // Returning true consumes the whole gesture, so the button never produces ordinary clicks
        // in student mode.
        handUpButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (CCAtlasClient.getInstance().isRoomLive()) {
                        handleHandUp(true);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    handleHandUp(false);
                }
                return true;
            }
        });

        settingButton = (ImageView) view.findViewById(R.id.menu_setting_iv);
        settingButton.setOnClickListener(this);
        menuButton = (ImageView) view.findViewById(R.id.menu_iv);
        menuButton.setOnClickListener(this);
        menuButton.setImageResource(leftMode ? R.drawable.left_menu_selector : R.drawable.menu_selector);
        settingButton.setImageResource(leftMode ? R.drawable.left_menu_setting_selector : R.drawable.menu_setting_selector);

        settingLayout = (LinearLayout) view.findViewById(R.id.menu_setting_ll);
        statusLayout = (LinearLayout) view.findViewById(R.id.menu_status_ll);

        SettingHintClickListener settingHint = new SettingHintClickListener();

        cameraSwitch = view.findViewById(R.id.menu_switch_camera);
        cameraTrack = new ToggleTrackDrawable(context, "关", "开");
        cameraSwitch.setTrackDrawable(cameraTrack);
        // The isPressed() guard drops changes made through setChecked (from syncUserSetting, reset
        // or the settings refresh). Only a real user press reaches roomCallback.onMicToggle and
        // the row visibility code.
        cameraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Tools.log(TAG, "menu_switch_camera onCheckedChanged :"+b+", buttonView.isPressed()="+compoundButton.isPressed());
                if (!compoundButton.isPressed()) {
                    return;
                }
                Tools.log(TAG, "menu_switch_camera  isPressed  onCheckedChanged  :" + b);
                cameraTrack.setChecked(b);
                if (RoomMenuToolPresenter.this.roomCallback != null) {
                    RoomMenuToolPresenter.this.roomCallback.onMicToggle(b);
                }
                // Turning the switch off hides both the orientation and mirror rows. Turning it on
                // shows orientation, and shows mirror only for the front camera.
                if (!b) {
                    orientationLayout.setVisibility(View.GONE);
                    mirrorLayout.setVisibility(View.GONE);
                } else {
                    orientationLayout.setVisibility(View.VISIBLE);
                    if (frontCamera) {
                        mirrorLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        orientationLayout = (LinearLayout) view.findViewById(R.id.menu_switch_orientation_ll);
        orientationSwitch = view.findViewById(R.id.menu_switch_orientation);
        orientationTrack = new ToggleTrackDrawable(context, "后", "前");
        orientationSwitch.setTrackDrawable(orientationTrack);
        // Checked means front camera. The mirror row is shown only for the front camera. There is
        // no isPressed guard here, so a programmatic setChecked that changes the state also calls
        // onCameraToggle.
        orientationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                orientationTrack.setChecked(isChecked);
                frontCamera = isChecked;
                Tools.log(TAG, "menu_switch_orientation  camera isFrontCamera :" + frontCamera);

                mirrorLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (roomCallback != null) {
                    roomCallback.onCameraToggle(frontCamera);
                }
            }
        });
        mirrorLayout = (LinearLayout) view.findViewById(R.id.menu_switch_mirror_ll);
        mirrorSwitch = view.findViewById(R.id.menu_switch_mirror);
        mirrorTrack = new ToggleTrackDrawable(context, "关", "开");
        mirrorSwitch.setTrackDrawable(mirrorTrack);
        // There is no isPressed guard, so reset() and the settings refresh reach onLiveToggle
        // whenever they change the checked state.
        mirrorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mirrorTrack.setChecked(b);
                if (roomCallback != null) {
                    roomCallback.onLiveToggle(b);
                }
            }
        });

        micSwitch = view.findViewById(R.id.menu_switch_mic);
        micTrack = new ToggleTrackDrawable(context, "关", "开");
        micSwitch.setTrackDrawable(micTrack);

        // There is no isPressed guard, so setMicStatus and the other programmatic changes also
        // call onRecordToggle when the state changes.
        micSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                micTrack.setChecked(b);
                if (roomCallback != null) {
                    roomCallback.onRecordToggle(b);
                }
            }
        });

        cameraSwitch.setOnClickListener(settingHint);
        orientationSwitch.setOnClickListener(settingHint);
        mirrorSwitch.setOnClickListener(settingHint);
        micSwitch.setOnClickListener(settingHint);
        view.findViewById(R.id.menu_exit_btn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (roomCallback != null) {
                    roomCallback.onEndClass();
                }
            }
        });

        classNameText = (TextView) view.findViewById(R.id.menu_status_classname);
        classTimeText = (TextView) view.findViewById(R.id.menu_status_class_time);

        delayText = (TextView) view.findViewById(R.id.menu_status_delay);
        lossText = (TextView) view.findViewById(R.id.menu_status_loss);
        networkText = (TextView) view.findViewById(R.id.menu_status_network);
        stopLiveButton = (Button) view.findViewById(R.id.cc_stop_live);
        stopLiveButton.setOnClickListener(this);
    }

    /**
     * Must be called before onClassStarted, which dereferences roomCallback without a null check.
     * In teacher mode, the touch-driven countdown is replaced by a plain click that forwards to
     * menuListener.onHandUpRequested.
     */
    public void setCallback(boolean teacherMode, RoomInfoProvider callback) {
        this.teacherMode = teacherMode;
        roomCallback = callback;
        if (teacherMode) {
            // The touch listener is removed first because, while it returns true, it consumes
            // every event and the new click listener would never fire.
            handUpButton.setOnTouchListener(null);
            handUpButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (menuListener != null) {
                        menuListener.onHandUpRequested();
                    }
                }
            });
        }
    }

    public void hideSettings() {
        settingButton.setSelected(false);
        settingLayout.setVisibility(View.GONE);
    }

    public RoomInfoProvider getCallback() {
        return roomCallback;
    }

    /**
     * Cancels any pending request and empties both handler queues before the listeners are
     * dropped, so no queued tick, countdown message or clock update runs afterwards.
     */
    public void release() {
        if (handUpRequest != null) {
            handUpRequest.cancleRequest();
        }
        countdownRunnable = null;
        timeRunnable = null;
        mHandler.removeCallbacksAndMessages(null);
        menuListener = null;
        roomCallback = null;
        timerHandler.removeCallbacksAndMessages(null);
        handUpRequest = null;
    }

    /**
     * Each setter is called only when the switch differs from the server-side setting. These
     * setters change the switches without triggering the camera callback.
     */
    public void syncUserSetting() {
        UserSetting userSetting = CCAtlasClient.getInstance().getInteractBean().getUserSetting();
        if (cameraSwitch.isChecked() != userSetting.isAllowVideo()) {
            setCameraStatus(userSetting.isAllowVideo());
        }

        if (micSwitch.isChecked() != userSetting.isAllowAudio()) {
            setMicStatus(userSetting.isAllowAudio());
        }
    }

    /**
     * Turns everything back on: mic, camera, front camera and mirror. Because the orientation,
     * mirror and mic listeners have no press guard, any switch that actually changes also notifies
     * roomCallback.
     */
    public void reset() {
        setMicStatus(true);
        setCameraStatus(true);
        orientationSwitch.setChecked(true);
        orientationTrack.setChecked(true);

        mirrorSwitch.setChecked(true);
        mirrorTrack.setChecked(true);
    }

    /**
     * Any running display countdown is dropped before a new one is queued. When this is called on
     * the handler's thread, the queued message runs after the method returns, so it already sees
     * countdown set to 10.
     */
    public void resetCountdown() {
        mHandler.removeMessages(MSG_COUNTDOWN);
        mHandler.sendEmptyMessage(MSG_COUNTDOWN);
        countdown = maxCountdown;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // While setMenuEnabled(false) is in effect, the settings button does nothing.
        if (id == R.id.menu_setting_iv) {
            if (!menuEnabled) {
                return;
            }
            // Each time the panel is toggled, the switches are refreshed from roomCallback. The
            // camera switch follows isMicOn, the mirror switch follows isLive and the mic switch
            // follows isRecording. The row visibility is repeated here because the guarded camera
            // listener ignores setChecked.
            if (roomCallback != null) {
                boolean status = roomCallback.isMicOn();
                cameraSwitch.setChecked(status);
                cameraTrack.setChecked(status);
                if (!status) {
                    orientationLayout.setVisibility(View.GONE);
                    mirrorLayout.setVisibility(View.GONE);
                } else {
                    orientationLayout.setVisibility(View.VISIBLE);
                    if (frontCamera) {
                        mirrorLayout.setVisibility(View.VISIBLE);
                    }
                }

                status = roomCallback.isLive();
                mirrorSwitch.setChecked(status);
                mirrorTrack.setChecked(status);

                status = roomCallback.isRecording();
                micSwitch.setChecked(status);
                micTrack.setChecked(status);
            }
            // Opening the settings panel notifies menuListener and closes the status panel, which
            // also stops the clock.
            if (settingLayout.getVisibility() == View.GONE) {
                settingButton.setSelected(true);
                settingLayout.setVisibility(View.VISIBLE);
                if (menuListener != null) {
                    menuListener.onMenuOpened();
                }
                hideStatusBar();
            } else {
                settingButton.setSelected(false);
                settingLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.menu_iv) {
            toggleStatusBar();
        } else if (id == R.id.cc_stop_live) {
            if (roomCallback != null) {
                roomCallback.onStartClass();
            }
        }
    }

    /**
     * The room name and start time are re-read and the clock is started on every call, including
     * one that then closes the panel. In that case hideStatusBar stops the clock straight away.
     */
    public void toggleStatusBar() {
        if (roomCallback != null) {
            classNameText.setText(roomCallback.getRoomName());
            startTime = roomCallback.getStartTime();
            startTiming();
        }
        if (statusLayout.getVisibility() == View.GONE) {
            statusLayout.setVisibility(View.VISIBLE);
            menuButton.setSelected(true);
            if (menuListener != null) {
                menuListener.onMenuOpened();
            }
            settingButton.setSelected(false);
            settingLayout.setVisibility(View.GONE);
        } else {
            hideStatusBar();
        }
    }

    /**
     * Toggles only when the panel's visibility differs from the requested state, so repeated calls
     * with the same value do nothing.
     */
    public void setStatusBar(boolean status) {
        if (status) {
            if (statusLayout.getVisibility() == View.GONE) {
                toggleStatusBar();
            }
        } else {
            if (statusLayout.getVisibility() != View.GONE) {
                toggleStatusBar();
            }
        }
    }

    public void hideStatusBar() {
        menuButton.setSelected(false);
        statusLayout.setVisibility(View.GONE);

        stopTiming();
    }

    /**
     * A startTime of 0 or less shows the not-started text. Hours do not wrap at 24. For example, a
     * duration of 3,725,000 ms gives 1 hour, 62−60=2 minutes and 3725−3720=5 seconds, which is
     * displayed as 01:02:05.
     */
    private void updateClassTime() {
        if (startTime > 0) {
            long duration = (Tools.getCurrentTimeMillis() - startTime);
            String time = String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(duration),
                    TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                    TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
            classTimeText.setText("已上课：" + time);
        } else {
            classTimeText.setText("未上课");
        }
    }

    /**
     * Enables all four switches, reads the start time from roomCallback (which must already be
     * set) and starts the clock.
     */
    public void onClassStarted() {
        cameraSwitch.setCanTouch(true);
        orientationSwitch.setCanTouch(true);
        mirrorSwitch.setCanTouch(true);
        micSwitch.setCanTouch(true);
        startTime = roomCallback.getStartTime();

        startTiming();
    }

    /**
     * Zeroes startTime before updateClassTime, so the label switches to the not-started text.
     * reset() then puts the switches back to on, even though they are no longer touchable.
     */
    public void onClassEnded() {
        cameraSwitch.setCanTouch(false);
        orientationSwitch.setCanTouch(false);
        mirrorSwitch.setCanTouch(false);
        micSwitch.setCanTouch(false);
        mHandler.removeMessages(MSG_COUNTDOWN);
        handUpButton.setText("");
        handUpButton.setBackgroundResource(leftMode ? R.mipmap.left_menu_handp_selector : R.mipmap.menu_handup);
        stopTiming();
        startTime = 0;
        updateClassTime();
        reset();
    }

    /**
     * A new schedule is created only when the clock is not already running and a start time
     * exists. In that case, the first refresh comes after one second. Otherwise the label is
     * refreshed immediately, which shows the not-started text when startTime is 0.
     */
    private void startTiming() {
        if (!timing && startTime > 0) {
            timing = true;
            timerHandler.postDelayed(timeRunnable, 1000);
        } else {
            updateClassTime();
        }
    }

    private void stopTiming() {
        if (timing) {
            timing = false;
            timerHandler.removeCallbacks(timeRunnable);
        }
    }

    public interface MenuListener {

        public void onMenuOpened();

        public void onHandUpRequested();
    }

    private boolean menuEnabled = true;

    /**
     * The settings button's selected state mirrors the enabled flag.
     */
    public void setMenuEnabled(boolean enabled) {
        menuEnabled = enabled;
        settingButton.setSelected(menuEnabled);
    }

    public void setMicStatus(boolean status) {
        micSwitch.setChecked(status);
        micTrack.setChecked(status);
    }

    /**
     * Each call replaces the touch listener. When available is false, the listener returns true
     * and consumes every touch, so the switch cannot be toggled, and the toast is shown once per
     * tap on ACTION_UP. When available is true, the touch passes through to the switch.
     */
    public void setMicClickStatus(boolean available) {
        micSwitch.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!available) {
                        ToastUtil.showToast("您已被老师静音，不能操作麦克风");
                    }
                }

                return !available;
            }
        });
    }

    /**
     * The switches are changed without firing the guarded camera listener, so this method sets the
     * row visibility itself. Turning the camera on with the rear camera leaves the mirror row as
     * it was.
     */
    public void setCameraStatus(boolean status) {
        cameraSwitch.setChecked(status);
        cameraTrack.setChecked(status);
        Tools.log(TAG, "setCameraStatus  :" + status + "，isFrontCamera " + frontCamera);
        if (!status) {
            orientationLayout.setVisibility(View.GONE);
            mirrorLayout.setVisibility(View.GONE);
        } else {
            orientationLayout.setVisibility(View.VISIBLE);
            if (frontCamera) {
                mirrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Levels 0 to 3 each select a label. Any other value keeps the initial label, which is the
     * same as level 0. delay is shown in ms and loss with a percent sign.
     */
    public void updateNetworkStatus(int level, int delay, int loss) {
        String status = "优";
        switch (level) {
            case 0:
                status = "优";
                break;
            case 1:
                status = "良";
                break;
            case 2:
                status = "中";
                break;
            case 3:
                status = "差";
                break;
        }
        networkText.setText("网络：" + status);
        delayText.setText("延迟：" + delay + "ms");
        lossText.setText("丢包：" + loss + "%");
    }

    /**
     * The button is always made visible, and enable only controls whether it reacts. A click on it
     * calls roomCallback.onStartClass.
     */
    public void setStopLiveEnable(boolean enable) {
        stopLiveButton.setVisibility(View.VISIBLE);
        stopLiveButton.setEnabled(enable);
    }
}
