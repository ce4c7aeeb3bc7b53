/*
 * A draggable, resizable panel that plays media inserted into a room, either video or audio, and
 * mirrors each local action to the other participants. The constructor inflates the layout and
 * wires the controls. A subclass supplies the player through the abstract hooks, sets the media
 * fields (src, fileName, mediaId, rid, isVideo, mediaType) that every outgoing message reads, and
 * calls setVideoView and setupDrag. A control action first acts on the local player, then emits an
 * avMedia message, a server request and, for position or visibility changes, a
 * dom_operate_message; most of these go out only when the client role is 0. A one-second handler
 * loop refreshes the progress bar between startProgressTimer and stopProgressTimer, and the device
 * music volume is saved at construction and put back on close.
 */
package com.bokecc.room.drag.view.multimedia.inter;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.widget.DragView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseInterMediaView extends DragView {
    private final String TAG = BaseInterMediaView.class.getSimpleName();
    protected Context context;
    protected DragViewCallback viewCallback;
    // top
    private RelativeLayout topLayout;
    protected TextView topName;
    private ImageView topOutButton;
    private ImageView topHideButton;
    private ImageView topCloseButton;
    // center
    protected FrameLayout videoContainer;
    protected TextureView videoView;
    private FrameLayout centerLayout;
    private FrameLayout pauseLayout;

    private RelativeLayout bottomLayout;
    // bottom layout: small
    private SeekBar bottomSeekBar;
    private ImageView pauseButton;
    protected TextView startTimeView;
    protected TextView endTimeView;
    protected LinearLayout volumeLayout;
    private SeekBar volumeSeekBar;
    protected String src;
    protected String fileName;
    protected String mediaId;
    protected String rid = "";
    // player
    protected boolean playing = false;
    /**
     * Chooses video against audio for the pause overlay, the message type fields and which paused
     * flag the pause button toggles.
     */
    protected boolean isVideo = true;
    /**
     * Passed as the accessFile argument of every server request; setMedia in the subclass sets 1
     * for video and 2 for audio.
     */
    protected int mediaType = 1;
    protected boolean videoPaused = false;
    protected boolean audioPaused = false;

    private boolean maximized = false;
    // last synced progress
    private int lastSeekProgress = 0;
    private AudioManager audioManager;
    // The music-stream volume the device had before this view set its own.
    private int savedVolume;
    /**
     * The seek target divided by 1000, set when the user releases the progress bar and read by the
     * "timeupdate" avMedia message.
     */
    private long lastTime;
    /**
     * Gates the runnable so that a tick already posted does nothing once the timer is stopped.
     */
    private boolean progressTimerRunning = false;
    /**
     * One timer tick: reads duration and position from the player, writes them to the two time
     * labels and uses them as the bar's max and progress, then schedules the next tick one second
     * later. Because setProgress here is not from the user, each tick can also trigger the sync
     * check in the progress listener.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isPlayEnded()) {
                stopProgressTimer();
                return;
            }
            long endTime = mediaPlayerDuration();
            long curTime = mediaPlayerCurrentPosition();
            endTimeView.setText("/" + Tools.getTimeStrmmss(endTime));
            startTimeView.setText(Tools.getTimeStrmmss(curTime));
            bottomSeekBar.setMax((int) endTime);
            bottomSeekBar.setProgress((int) curTime);
            mHandler.postDelayed(progressRunnable, 1000);
        }
    };
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressTimerRunning) {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        }
    };

    public BaseInterMediaView(Context context, DragViewCallback viewCallback) {
        super(context);
        this.context = context;
        this.viewCallback = viewCallback;
        initViews(context);
    }

    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_board_multimedia_inter_video_layout, this);
        videoContainer = findViewById(R.id.fl_inter_video);
        centerLayout = findViewById(R.id.rl_center_layout);
        pauseLayout = findViewById(R.id.fl_inter_video_pause);
        // top
        topLayout = (RelativeLayout) findViewById(R.id.rl_top_layout);
        topName = (TextView) findViewById(R.id.tv_top_name);
        topOutButton = (ImageView) findViewById(R.id.iv_top_out);
        topOutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleMaximize(true);
            }
        });
        topHideButton = (ImageView) findViewById(R.id.iv_top_hide);
        topHideButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendHide();
                setVisibility(View.GONE);
                viewCallback.hide();
            }
        });
        topCloseButton = (ImageView) findViewById(R.id.iv_top_close);
        topCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeView(true);
                viewCallback.close();
            }
        });

        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom_layout);
        // small
        bottomSeekBar = (SeekBar) findViewById(R.id.sb__bottom_small_layout);
        bottomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stored before seekTo because seekTo's "timeupdate" message reads lastTime;
                // integer division drops the remainder, e.g. 83500 gives 83.
                lastTime = seekBar.getProgress() / 1000;
                seekTo(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only automatic changes, from the timer, are checked here, and only for role 0.
                // With lastSeekProgress at 0, a progress of 4000 sends nothing, while 5200 sends a
                // sync and becomes the new reference, so the next sync needs 10200 or above, or
                // 200 or below.
                if (CCAtlasClient.getInstance().getRole() == 0) {
                    if (!fromUser) {
                        int dest = progress;
                        if (Math.abs(dest - lastSeekProgress) >= 5000) {
                            lastSeekProgress = dest;
                            sendSyncMessage();
                        }
                    }
                }
            }
        });
        pauseButton = (ImageView) findViewById(R.id.iv_bottom_small_layout_pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two paused flags act as a toggle for the current media kind: when either is
                // set, the click runs sendPause and clears the flag; otherwise it runs sendPlay
                // and sets the flag, with the icon swapped to match.
                if (audioPaused || videoPaused) {
                    sendPause();
                    if (isVideo) {
                        videoPaused = false;
                    } else {
                        audioPaused = false;
                    }
                    pauseButton.setImageResource(R.mipmap.mdeia_top_play_button);
                } else {
                    sendPlay();
                    if (isVideo) {
                        videoPaused = true;
                    } else {
                        audioPaused = true;
                    }
                    pauseButton.setImageResource(R.mipmap.cc_player_play);
                }
            }
        });
        startTimeView = (TextView) findViewById(R.id.tv_bottom_small_layout_start);
        endTimeView = (TextView) findViewById(R.id.tv_bottom_small_layout_end);
        volumeLayout = (LinearLayout) findViewById(R.id.iv_bottom_layout_volume_ll);
        // Volume starts at half the system music-stream maximum and is applied to the device at
        // once. For example, a maximum of 15 gives 7. The device's own volume is kept for
        // restoreVolume.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = maxVolume / 2;
        volumeSeekBar = (SeekBar) findViewById(R.id.sb__bottom_small_layout_volume);
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reads the volume back after setting it so the bar shows the value the device
                // accepted rather than the one dragged to.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), 0);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                seekBar.setProgress(currentVolume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        // Role 0 gets the hide, maximize, close and pause controls; any other role gets them
        // removed and a progress bar that cannot be touched or dragged, with its thumb cleared, so
        // it only displays progress.
        if (CCAtlasClient.getInstance().getRole() == 0) {
            topHideButton.setVisibility(View.VISIBLE);
            topOutButton.setVisibility(View.VISIBLE);
            topCloseButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            topHideButton.setVisibility(View.GONE);
            topOutButton.setVisibility(View.GONE);
            topCloseButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            bottomSeekBar.setClickable(false);
            bottomSeekBar.setClickable(false);
            bottomSeekBar.setEnabled(false);
            bottomSeekBar.setSelected(false);
            bottomSeekBar.setFocusable(false);
            bottomSeekBar.setThumb(null);
        }
        // Called last so that a subclass override can use every view found above.
        updateControls();
    }

    // ------------------------------ ui ------------------------------
    private void toggleMaximize(boolean animate) {
        // Restoring puts the panel back at 0,0 with the zone minimum size before setRestore;
        // maximizing leaves the bounds to setMaximize. Either way the maximize icon is swapped to
        // show the next action.
        if (maximized) {
            maximized = false;
            setInLeft(0);
            setInTop(0);
            setInWidth(getZoneMinWidth());
            setInHeight(getZoneMinHeight());
            setRestore(animate);
            topOutButton.setImageResource(R.mipmap.mdeia_top_out_button);
        } else {
            maximized = true;
            setMaximize(animate);
            topOutButton.setImageResource(R.mipmap.mdeia_top_in_button);
        }
    }
    // set video view
    protected void setVideoView(TextureView videoView, int videoWidth, int videoHeight){
        // A null view leaves both the container and the layout params unchanged. Otherwise this
        // panel gets FrameLayout params sized to the video, and sendHide, sendShow and
        // sendInsetChange later read margins from them by casting to FrameLayout.LayoutParams.
        if (videoView != null) {
            this.videoView = videoView;
            videoContainer.addView(videoView);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(videoWidth, videoHeight);
            setLayoutParams(lp);
        }
    }
    // set drag
    protected void setupDrag(final int videoWidth, final int videoHeight, final int zoneWidth, final int zoneHeight) {
        // Only role 0 may drag. The zone minimum is the video size and the maximum is the zone
        // size.
        if (CCAtlasClient.getInstance().getRole() == 0) {
            setDraggable(true);
        } else {
            setDraggable(false);
        }
        setZoneMinSize(videoWidth, videoHeight);
        setZoneMaxSize(zoneWidth, zoneHeight);
        setDragScaleListener(new DragScaleListener() {

            @Override
            public void bringToFront() {
                viewCallback.bringToFront();
            }

            @Override
            public void onDragScale(int dragMode, boolean statusMaximize, int width, int height) {
                // The subclass is told about the new size only when the panel is not maximized,
                // but the inset message is sent in both cases; sendInsetChange itself sends only
                // for role 0.
                if (!statusMaximize) {
                    Tools.log(TAG, "onCompleteDrag?width=" + width + "&height=" + height);
                    onSizeChanged(width, height);
                }
                sendInsetChange(dragMode, width, height, zoneWidth, zoneHeight);
            }
        });
        // maximized starts false, so for role 0 this first toggle maximizes the panel without
        // animation; other roles get a fixed box of the video size at 0,0.
        if (CCAtlasClient.getInstance().getRole() == 0) {
            toggleMaximize(false);
        } else {
            setInBounds(0, 0, videoWidth, videoHeight);
        }
    }
    // set pause
    protected void setPauseVisible(boolean show) {
        // The pause overlay only ever shows for video; audio always hides it.
        if (show && isVideo) {
            pauseLayout.setVisibility(VISIBLE);
        } else {
            pauseLayout.setVisibility(GONE);
        }
    }
    // show audio
    protected void showAudioLayout(boolean show) {
        // Audio swaps the video container for the center layout; video does the reverse.
        if (show) {
            videoContainer.setVisibility(GONE);
            centerLayout.setVisibility(VISIBLE);
        } else {
            videoContainer.setVisibility(VISIBLE);
            centerLayout.setVisibility(GONE);
        }
    }

    // ------------------------------ public ------------------------------
    // if sendToServer = true, 1. send close message to server 2. request stop play server in server
    // 3. send close message for server play
    public void closeView(boolean sendToServer) {
        // The player is always closed, whatever sendToServer is; the server messages depend on it.
        sendClose(sendToServer);
        // The view is only removed and hidden if the panel is still visible, so a hidden panel
        // keeps its video view in the container.
        if (getVisibility() == VISIBLE) {
            videoContainer.removeView(videoView);
            setVisibility(GONE);
            if (videoView != null) {
                videoView.setVisibility(GONE);
            }
        }
        // The device volume is restored first; once this is cleared, restoreVolume does nothing.
        if (audioManager != null) {
            restoreVolume(true);
            audioManager = null;
        }
    }
    // restore system volume
    public void restoreVolume(boolean forAll) {
        // Puts back the music-stream volume the device had before this view and moves the volume
        // bar to match.
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            volumeSeekBar.setProgress(savedVolume);
        }
    }
    // set media
    public abstract void setMedia(boolean isVideo, boolean paused, String src, String fileName, String mediaId, int videoWidth, int videoHeight);
    // update controls
    protected abstract void updateControls();
    // start play
    protected abstract void startPlay2(boolean isVideo, String src);
    // resume
    protected abstract void resumePlayer();
    // pause
    protected abstract void pausePlayer();
    // seek player
    protected abstract void seekPlayer(long time);
    // close player
    protected abstract void closePlayer2();
    // set volume
    protected abstract void setVolume2(int volume);
    // is playing ended
    protected abstract boolean isPlayEnded();
    // get duration
    protected abstract long mediaPlayerDuration();
    //  get current position
    protected abstract long mediaPlayerCurrentPosition();
    // on resume
    public abstract void onResume();
    // on stop
    public abstract void onStop();
    // on size changed
    public abstract void onSizeChanged(int width, int height);
    // start timer
    protected void startProgressTimer() {
        // The guard stops a second call from posting another runnable, which would start a second
        // chain of ticks and double the refresh rate.
        if (progressTimerRunning) {
            return;
        }
        progressTimerRunning = true;
        mHandler.postDelayed(progressRunnable, 1000);
    }
    // stop timer
    protected void stopProgressTimer() {
        // Removing the queued runnable and clearing the flag both stop the tick chain; a tick
        // already running when the flag is cleared still does nothing more.
        progressTimerRunning = false;
        mHandler.removeCallbacks(progressRunnable);
    }
    // socket on msg
    public abstract void onSyncMessage(JSONObject obj);
    public abstract void onRemoteMessage(JSONObject obj);

    // ------------------------------ private ------------------------------
    // ------------------------------ socket message ------------------------------
    protected void sendInit() {
        // Playback starts before the messages so that the position and duration they carry come
        // from the new player. The request uses playStatus 1 and insertMediaMsg -1, as in sendPlay
        // and sendPause.
        startPlay2(isVideo, src);
        sendInsertMedia("init");
        requestInsertMedia(CCAtlasClient.getInstance().getRoomId(), src, mediaType, mediaPlayerCurrentPosition(),
                1, fileName, mediaPlayerDuration(), mediaId, -1);
    }

    protected void sendPlay() {
        resumePlayer();
        sendInsertMedia("play");
        requestInsertMedia(CCAtlasClient.getInstance().getRoomId(), src, mediaType, mediaPlayerCurrentPosition(),
                1, fileName, mediaPlayerDuration(), mediaId, -1);
    }

    protected void sendPause() {
        pausePlayer();
        sendInsertMedia("pause");
        requestInsertMedia(CCAtlasClient.getInstance().getRoomId(), src, mediaType, mediaPlayerCurrentPosition(),
                1, fileName, mediaPlayerDuration(), mediaId, -1);
    }

    /**
     * A seek sends only the "timeupdate" avMedia message carrying lastTime; unlike play and pause,
     * no server request is made.
     */
    private void seekTo(long time) {
        seekPlayer(time);
        sendInsertMedia("timeupdate");
    }

    protected void sendInsetChange(int mode, int width, int height, int maxWidth, int maxHeight) {
        // The width passed in is replaced by a 16:9 width from the height, e.g. maxHeight 900
        // gives maxWidth 1600. A left margin of 400 then becomes 0.25, and a width of 800 becomes
        // 0.5.
        maxWidth = 16 * maxHeight / 9;
        final int maxWidth2 = maxWidth;
        final int maxHeight2 = maxHeight;
        // 0: move, 1: scale big, 2: scale small
        String operation = "insetMove";
        // An unknown mode keeps the "insetMove" default.
        switch (mode) {
            case 0: {
                operation = "insetMove";
            }
            break;
            case 1: {
                operation = "insetChangeBig";
            }
            break;
            case 2: {
                operation = "insetChangeSmall";
            }
            break;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        double left = (lp.leftMargin * 1.0) / maxWidth2;
        double top = (lp.topMargin * 1.0) / maxHeight2;
        double w = (width * 1.0) / maxWidth2;
        double h = (height * 1.0) / maxHeight2;
        if (CCAtlasClient.getInstance().getRole() == 0) {
            final int zIndex = viewCallback.getZIndex();
            // "insetChangeBig" always reports the full box, width 1 and height 1, whatever the
            // panel's actual size; the other operations send the fractions worked out above.
            // Nothing is sent for a role other than 0.
            if (operation.equals("insetChangeBig")) {
                CCAtlasClient.getInstance().sendDocOperator(buildInsetMessage(left, top, 1, 1, zIndex, isVideo ? 2 : 1, rid, rid, "insetDone", operation));
            } else {
                CCAtlasClient.getInstance().sendDocOperator(buildInsetMessage(left, top, w, h, zIndex, isVideo ? 2 : 1, rid, rid, "insetDone", operation));
            }
        }
    }

    private void sendClose(boolean deleteInterMedia) {
        closePlayer2();
        if (deleteInterMedia) {
            // set avmedia
            sendInsertMedia("close");
            // request stop server play
            requestInsertMedia(CCAtlasClient.getInstance().getRoomId(), src, mediaType, mediaPlayerCurrentPosition(),
                    0, fileName, mediaPlayerDuration(), mediaId, 0);
            // send close
            CCAtlasClient.getInstance().sendDocOperator(buildDeleteMessage());
        }
    }

    private void sendHide() {
        // Position and size are sent as fractions of the zone maximum size, e.g. a left margin of
        // 200 in an 800-wide zone gives 0.25. This is sent without a role check, unlike
        // sendInsetChange.
        final int zIndex = viewCallback.getZIndex();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        int left = lp.leftMargin;
        double x = (left * 1.0) / getZoneMaxWidth();
        int top = lp.topMargin;
        double y = (top * 1.0) / getZoneMaxHeight();
        double w = (getWidth() * 1.0) / getZoneMaxWidth();
        double h = (getHeight() * 1.0) / getZoneMaxHeight();
        CCAtlasClient.getInstance().sendDocOperator(buildInsetMessage(x, y, w, h, zIndex, isVideo ? 2 : 1, rid, rid, "insetDone", "insetChangeHide"));
    }

    public void sendShow() {
        // Same fractions as sendHide, with the "insetChangeShow" operation; this public method is
        // the only caller of that operation here.
        final int zIndex = viewCallback.getZIndex();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        int left = lp.leftMargin;
        double x = (left * 1.0) / getZoneMaxWidth();
        int top = lp.topMargin;
        double y = (top * 1.0) / getZoneMaxHeight();
        double w = (getWidth() * 1.0) / getZoneMaxWidth();
        double h = (getHeight() * 1.0) / getZoneMaxHeight();
        CCAtlasClient.getInstance().sendDocOperator(buildInsetMessage(x, y, w, h, zIndex, isVideo ? 2 : 1, rid, rid, "insetDone", "insetChangeShow"));
    }

    private void sendSyncMessage() {
        JSONObject msgBody = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            // Position and duration are sent divided by 1000 with integer division, e.g. 65400
            // gives 65. media_type is 1 for video and 2 for audio.
            data.put("current_time", mediaPlayerCurrentPosition() / 1000);
            data.put("filename", fileName);
            data.put("mediaId", mediaId);
            if (isVideo) {
                data.put("media_type", 1);
            } else {
                data.put("media_type", 2);
            }
            data.put("roomid", CCAtlasClient.getInstance().getRoomId());
            data.put("src", src);
            data.put("status", 1);
            data.put("time", mediaPlayerDuration() / 1000);
            if (isVideo) {
                msgBody.put("action", "video_sync");
            } else {
                msgBody.put("action", "audio_sync");
            }
            msgBody.put("data", data);
            msgBody.put("type", "media_sync");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same client channel as avMedia messages; its only caller is the progress
        // listener, which already limits it to role 0.
        CCAtlasClient.getInstance().sendInsertMedia(msgBody.toString());
    }

    private void sendInsertMedia(String operate) {
        if (CCAtlasClient.getInstance().getRole() != 0) {
            return;
        }
        // Besides the role check, nothing is sent when the interact bean's insert media type is 1.
        if (CCAtlasClient.getInstance().getInteractBean().getInsertMediaType() == 1) {
            return;
        }
        JSONObject msgBody = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            // "timeupdate" carries only the seek time. Every other operation carries filename,
            // mediaId and src, but those reach the message only for "init", because org.json's put
            // with a null value removes the "msg" key.
            if ("timeupdate".equals(operate)) {
                data.put("time", lastTime);
            } else {
                data.put("filename", fileName);
                data.put("mediaId", mediaId);
                data.put("src", src);
            }
            msgBody.put("action", "avMedia");
            msgBody.put("handler", operate);
            msgBody.put("id", System.currentTimeMillis());
            if ("init".equals(operate) || "timeupdate".equals(operate)) {
                msgBody.put("msg", data);
            } else {
                msgBody.put("msg", null);
            }
            // Only a pause message carries the current position, as current_time.
            if ("pause".equals(operate)) {
                msgBody.put("current_time", mediaPlayerCurrentPosition());
            }
            if (isVideo) {
                msgBody.put("type", "videoMedia");
            } else {
                msgBody.put("type", "audioMedia");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CCAtlasClient.getInstance().sendInsertMedia(msgBody.toString());
    }

    private String buildDeleteMessage() {
        // getLiveTime must parse as a long; a NumberFormatException here comes before the try and
        // is not caught. The time field is the whole seconds since that value, e.g. a difference
        // of 125400 gives 125.
        long recordTime = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
        long currentTime = System.currentTimeMillis();
        String message = "";
        try {
            long time = (currentTime - recordTime) / 1000;
            JSONObject msgBody = new JSONObject();
            msgBody.put("rid", rid);
            msgBody.put("type", "insetDone");
            String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
            msgBody.put("liveid", liveId);
            msgBody.put("operation", "delete");
            msgBody.put("viewerid", CCAtlasClient.getInstance().getUserIdInPusher());
            String userId = CCAtlasClient.getInstance().getUserIdInPusher();
            // The message id joins live id, user id and the current millisecond with underscores.
            msgBody.put("msgid", liveId + "_" + userId + "_" + System.currentTimeMillis());
            msgBody.put("recordid", "recordid");
            msgBody.put("receiveTime", System.currentTimeMillis());
            JSONObject msg = new JSONObject();
            msg.put("action", "dom_operate_message");
            msg.put("time", time);
            msg.put("value", msgBody);
            msg.put("roomId", CCAtlasClient.getInstance().getRoomId());
            msg.put("message_from", userId);
            message = msg.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Builds the nested message: an outer object with action, time, value and message_from; value
     * holds rid, type (the handler argument), liveid, operation, msgid and data. data in turn
     * holds the position (left, top, width, height, zIndex), an empty property object, mediaType
     * and mediaId. Unlike the delete message, this one has no roomId. Callers pass rid for both
     * the mediaId and the id arguments.
     */
    private String buildInsetMessage(double x, double y, double w, double h, int zIndex, int mediaType, String mediaId, String id, String handler, String operation) {
        long recordTime = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
        long currentTime = System.currentTimeMillis();
        String message = "";
        try {
            long time = (currentTime - recordTime) / 1000;
            JSONObject position = new JSONObject();
            position.put("left", x);
            position.put("top", y);
            position.put("width", w);
            position.put("height", h);
            position.put("zIndex", zIndex);
            JSONObject property = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("position", position);
            data.put("property", property);
            JSONObject body = new JSONObject();
            body.put("rid", id);
            data.put("mediaType", mediaType);
            data.put("mediaId", mediaId);
            body.put("type", handler);
            String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
            body.put("liveid", liveId);
            body.put("operation", operation);
            body.put("data", data);
            String userId = CCAtlasClient.getInstance().getUserIdInPusher();
            body.put("msgid", liveId + "_" + userId + "_" + System.currentTimeMillis());
            JSONObject object = new JSONObject();
            object.put("action", "dom_operate_message");
            object.put("time", time);
            object.put("value", body);
            object.put("message_from", userId);
            message = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    private void requestInsertMedia(String roomId, String url, int accessFile, long currentTime, int playStatus,
                                    String fileName, long time, String mediaId, int insertMediaMsg) {
        // Requests go out only for role 0. Success and failure are both ignored, so the local
        // player state is never rolled back.
        if (CCAtlasClient.getInstance().getRole() != 0) {
            return;
        }
        CCAtlasClient.getInstance().InsertMediaRequest(roomId, url, accessFile, currentTime, playStatus, fileName, time, mediaId, insertMediaMsg,
                new CCAtlasCallBack<String>() {

                    @Override
                    public void onFailure(int i, String s) {
                    }

                    @Override
                    public void onSuccess(String s) {
                    }
                });
    }

}
