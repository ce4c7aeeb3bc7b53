/*
 * A concrete media panel that drives the shared client player. One constructor builds a local
 * texture view; the other subscribes a remote stream and uses its view. Both then call setupDrag.
 * setMedia stores the media fields the base class reads, switches between the video and audio
 * layouts, starts playback and, for role 0, announces the panel with an "insetChangeBig" message.
 * The player hooks all delegate to the CCAtlasClient singleton. isPlayEnded always returns false,
 * so the progress timer stops only through stopProgressTimer, for example from the onPlayStop
 * callback. The sync, remote, lifecycle and size hooks do nothing.
 */
package com.bokecc.room.drag.view.multimedia.inter;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

import org.json.JSONObject;

public class InterMediaPlayerView extends BaseInterMediaView {

    public InterMediaPlayerView(Context context, int videoWidth, int videoHeight, int zoneWidth, int zoneHeight, DragViewCallback callback) {
        super(context, callback);
        // setVideoView also gives this panel layout params of the video size, which the inset
        // messages later read margins from.
        setVideoView(ToastUtil.createTextureView(context),videoWidth,videoHeight);
        // set drag
        setupDrag(videoWidth, videoHeight, zoneWidth, zoneHeight);
    }

    public InterMediaPlayerView(Context context, SubscribeRemoteStream remoteStream, int videoWidth,
                                int videoHeight, int zoneWidth, int zoneHeight, DragViewCallback callback) {
        super(context, callback);
        try {
            // Any exception, including a failed cast of the returned view to TextureView, is
            // caught and printed, which also skips setupDrag. A null view only shows a toast, and
            // dragging is still set up with no video view.
            View view = CCAtlasClient.getInstance().subscribeRemoteStream(context, remoteStream.getRemoteStream(), 2, false);
            if (view != null) {
                setVideoView((TextureView) view,videoWidth,videoHeight);
            } else {
                Tools.showToast("订阅失败！");
            }
            // set drag
            setupDrag(videoWidth, videoHeight, zoneWidth, zoneHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateControls() {
        // Runs from the base constructor before this class's constructor body. It only touches
        // base-class views, which have been found by then. For any role other than 0 it hides the
        // time labels and the volume bar.
        if (CCAtlasClient.getInstance().getRole() != 0) {
            startTimeView.setVisibility(GONE);
            endTimeView.setVisibility(GONE);
            volumeLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setMedia(boolean isVideo, boolean paused, String src, String fileName, String mediaId, int videoWidth, int videoHeight) {
        this.isVideo = isVideo;
        // The paused flag goes to the flag for the matching media kind. Playback is started below
        // even when paused is true, while playing records the opposite of paused.
        if (isVideo) {
            mediaType = 1;
            videoPaused = paused;
            showAudioLayout(false);
        } else {
            mediaType = 2;
            audioPaused = paused;
            showAudioLayout(true);
        }
        playing = !paused;
        this.src = src;
        this.fileName = fileName;
        topName.setText(fileName);
        this.mediaId = mediaId;
        // rid is the media id, so inset and delete messages use the same value for rid and
        // mediaId.
        rid = mediaId;
        startPlay2(isVideo, src);
        if (CCAtlasClient.getInstance().getRole() == 0) {
            // Mode 1 sends width and height 1. Because the video height is also passed as the
            // maximum height, the 16:9 width works out from it, e.g. a height of 360 gives 640.
            sendInsetChange(1, videoWidth,videoHeight,videoWidth,videoHeight);
        }
    }

    @Override
    protected void startPlay2(boolean isVideo, String src) {
        // Of all the player callbacks, only onPlayStop acts, by stopping the progress timer; the
        // others are empty.
        CCAtlasClient.getInstance().startPlay(videoView, src, true, new CCStreamPlayerCallback(){
            @Override
            public void onVideoBegin() {
            }

            @Override
            public void onAudioBegin() {
            }

            @Override
            public void onBufferBegin() {
            }

            @Override
            public void onBufferEnd() {
            }

            @Override
            public void onSeekComplete(int type, long time) {
            }

            @Override
            public void onSize(int width, int height) {
            }

            @Override
            public void onLoadComplete() {
            }

            @Override
            public void onPlayError(int error) {
            }

            @Override
            public void onPlayStart() {
            }

            @Override
            public void onPlayPause() {
            }

            @Override
            public void onPlayResume() {
            }

            @Override
            public void onPlayStop() {
                stopProgressTimer();
            }

            @Override
            public void onPlayEnd() {
            }

            @Override
            public void onProcessInterval(long l) {
            }
        });
    }

    @Override
    public void resumePlayer() {
        CCAtlasClient.getInstance().resumePlay();
    }

    @Override
    public void pausePlayer() {
        CCAtlasClient.getInstance().pausePlay();
    }

    @Override
    public void seekPlayer(long time) {
        CCAtlasClient.getInstance().seekToPlayer(time);
    }

    @Override
    public void closePlayer2() {
        CCAtlasClient.getInstance().closePlayer();
    }

    @Override
    public long mediaPlayerDuration() {
        return CCAtlasClient.getInstance().mediaPlayerDuration();
    }

    @Override
    public long mediaPlayerCurrentPosition() {
        return CCAtlasClient.getInstance().mediaPlayerCurrentPosition();
    }

    @Override
    public void setVolume2(int volume) {
        CCAtlasClient.getInstance().setVolume(volume);
    }

    @Override
    public boolean isPlayEnded() {
        // Always false, so the handler tick never stops the timer by itself.
        return false;
    }

    /**
     * Incoming sync and remote messages are ignored by this panel.
     */
    @Override
    public void onSyncMessage(JSONObject obj) {
    }

    @Override
    public void onRemoteMessage(JSONObject msgBody) {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSizeChanged(int videoWidth, int videoHeight) {
    }
}
