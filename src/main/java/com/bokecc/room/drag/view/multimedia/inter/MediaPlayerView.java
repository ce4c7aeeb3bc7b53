/*
 * Plays an inserted video or audio clip through ijk players inside a draggable view, and keeps it
 * in step with JSON sync messages. onSyncMessage routes each message by handler: init goes to
 * startPlay2, which builds, configures and prepares a new player; play, pause, timeupdate and
 * close act on the player already stored for that media type. The three maps share state and must
 * change together: playersByType holds at most one player per type key, playerStates holds its
 * lifecycle code and playerIsVideo holds its kind. Video frames go to a TextureView whose surface
 * is attached as it appears and paused when it goes away. onRemoteMessage, onResume and onStop
 * adjust position and playback from outside the message stream.
 */
package com.bokecc.room.drag.view.multimedia.inter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.api.util.ToastUtil;
import com.bokecc.sskt.base.CCAtlasClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@SuppressLint("ViewConstructor")
public class MediaPlayerView extends BaseInterMediaView {

    private final String TAG = MediaPlayerView.class.getSimpleName();

    /**
     * The most recent player built by startPlay2; resume, pause, seek, duration, position and
     * closePlayer2 act only on it, and null makes isPlayEnded report true.
     */
    private IMediaPlayer mediaPlayer = null;
    /**
     * The two keys double as the "type" values in sync messages and as the keys of playersByType.
     */
    private final String videoKey = "videoMedia";
    private final String audioKey = "audioMedia";
    private HashMap<String, IMediaPlayer> playersByType = new HashMap<>();
    /**
     * 0 after creation, 1 once prepared, -1 after an error; handlers check these codes before they
     * touch a player.
     */
    private HashMap<IMediaPlayer, Integer> playerStates = new HashMap<>();
    /**
     * Lets the shared listeners and releasePlayer tell a video player from an audio one without
     * the type key.
     */
    private HashMap<IMediaPlayer, Boolean> playerIsVideo = new HashMap<>();
    /**
     * Set by onStop and cleared by onResume; while true, play and timeupdate messages leave the
     * player untouched.
     */
    protected boolean paused = false;
    private int videoWidth;
    private int videoHeight;
    /**
     * Highest timeId accepted so far, used to drop stale or repeated messages.
     */
    private long currentTime = 0;
    /**
     * Remote position in milliseconds from onRemoteMessage; attachSurface and onResume seek to it
     * when they restart playback.
     */
    private int currentTimeMs;
    /**
     * When true, onResume forces this view and the video view visible again.
     */
    protected boolean keepVisible = false;

    /**
     * Space kept above and below the video when onSizeChanged fits it into the view.
     */
    private final int topMarginPx = Tools.dipToPixel(25);
    private final int bottomMarginPx = Tools.dipToPixel(30);

    /**
     * The texture view gets its surface listener first, so surface events reach attachSurface and
     * detachSurface; then it is placed in the layout and the view is positioned for dragging at
     * left/top.
     */
    @SuppressLint("ClickableViewAccessibility")
    public MediaPlayerView(Context context, int screenWidth, int screenHeight, int left, int top, DragViewCallback callback) {
        super(context, callback);
        TextureView textureView = ToastUtil.createTextureView(context);
        setSurfaceTextureListener(textureView);
        setVideoView(textureView, screenWidth, screenHeight);
        setupDrag(screenWidth, screenHeight, left, top);
    }

    /**
     * 设置TextureView监听
     *
     * @param videoView videoView
     */
    private void setSurfaceTextureListener(TextureView videoView) {
        // A new surface is handed to the video player. A destroyed one pauses it for roles other
        // than 0. Size changes go to onSurfaceSizeChanged, which does nothing.
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Tools.log(TAG, ">> onSurfaceTextureAvailable?width="+width+"&height="+height);
                attachSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Tools.log(TAG, ">> onSurfaceTextureSizeChanged width="+width+", height="+height);
                onSurfaceSizeChanged(surface, width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Tools.log(TAG, "surfaceDestroyed: ");
                detachSurface(surface);
                // Returning false tells the TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * 播放器控制 相关Action
     *
     * @param mediaJson 播放器控制Json数据
     */
    @Override
    public void onSyncMessage(final JSONObject mediaJson) {
        // handler and type are required; if either is missing, getString throws and the catch
        // below logs and shows a toast.
        try {
            String handler = mediaJson.getString("handler");
            String type = mediaJson.getString("type");
            String timeId = mediaJson.optString("timeId");
            // Messages without a timeId skip the ordering check.
            if (!TextUtils.isEmpty(timeId)) {
                // Example: after timeId 1005 has been accepted, a message with 1003 or 1005
                // returns here, and 1006 is accepted and stored.
                if (currentTime >= Long.valueOf(timeId)) {
                    return;
                } else {
                    currentTime = Long.valueOf(timeId);
                }
            }

            // 初始化媒体数据
            if ("init".equals(handler)) {
                // Any type other than videoKey is treated as audio. Clearing the flag means
                // onPrepared will not auto-start the player for roles other than 0 until a play
                // message sets it.
                if (type.equals(videoKey)) {
                    videoPaused = false;
                    showAudioLayout(false);
                } else {
                    audioPaused = false;
                    showAudioLayout(true);
                }
                // File name, media id and source URL all come from the msg object; rid mirrors
                // mediaId.
                fileName = mediaJson.optJSONObject("msg").optString("filename");
                topName.setText(fileName);
                mediaId = mediaJson.optJSONObject("msg").optString("mediaId");
                rid = mediaId;
                // startPlay2 releases any existing player of the same type before creating the new
                // one.
                startPlay2(type.equals(videoKey), mediaJson.optJSONObject("msg").optString("src"));
                return;
            }

            // Every handler except init needs a player already stored under this type.
            IMediaPlayer player = playersByType.get(type);
            if (player == null) {
                Tools.showToast(Tools.getString(R.string.cc_inter_video_player_no_init));
                return;
            }
            switch (handler) {
                // 播放
                case "play":
                    // Play sets the type's flag to true and clears playing. A video that is
                    // already playing returns at once, without the state checks below.
                    setPauseVisible(false);
                    if (type.equals(videoKey)) {
                        videoPaused = true;
                        playing = false;
                        if (player.isPlaying()) {
                            return;
                        }
                        // releasePlayer and the error listener hide the view, so a new play
                        // message must show it again.
                        if (getVisibility() == View.GONE) {
                            this.setVisibility(View.VISIBLE);
                            videoView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        audioPaused = true;
                        playing = false;
                    }
                    // 界面处于暂停状态时不操作播放器
                    if (paused) {
                        break;
                    }
                    // Starts only from state 0 or 1 and only when not already playing; error state
                    // -1 falls through to the log.
                    if ((playerStates.get(player) == 1 || playerStates.get(player) == 0) && !player.isPlaying()) {
                        if (type.equals(videoKey) && playing) {
                            break;
                        }
                        if (type.equals(audioKey) && playing) {
                            break;
                        }
                        Log.e(TAG, "start: ");
                        player.start();
                    } else {
                        Log.e(TAG, "player: [ "+playerStates.get(player)+"] [ "+player.isPlaying()+" ]");
                    }
                    break;
                // 暂停
                case "pause":
                    // Pause clears the type's flag whether or not the player is actually paused
                    // below.
                    if (type.equals(videoKey)) {
                        videoPaused = false;
                    } else {
                        audioPaused = false;
                    }
                    // Pauses only a player in state 0 or 1 that is currently playing.
                    if (!((playerStates.get(player) == 1 || playerStates.get(player) == 0) && player.isPlaying())) {
                        Log.e(TAG, "player: [ "+playerStates.get(player)+"] [ "+player.isPlaying()+" ]");
                        break;
                    }
                    // playing comes from setMedia as the inverse of its paused argument, and while
                    // it is true a pause message leaves the player running.
                    if (type.equals(videoKey) && playing) {
                        break;
                    }
                    if (type.equals(audioKey) && playing) {
                        break;
                    }
                    player.pause();
                    break;
                // 播放进度更新
                case "timeupdate":
                    // Seeking needs state 1 (prepared). msg.time is in seconds; for example,
                    // 12.345 becomes seekTo(12345).
                    if (paused) {
                        break;
                    }
                    if (playerStates.get(player) == 1) {
                        if (type.equals(videoKey) && playing) {
                            break;
                        }
                        if (type.equals(audioKey) && playing) {
                            break;
                        }
                        player.seekTo((int) (mediaJson.getJSONObject("msg").getDouble("time") * 1000));
                    } else {
                        Tools.log(TAG, "player: [ "+playerStates.get(player)+"] [ "+player.isPlaying()+" ]");
                    }
                    break;
                // 关闭
                case "close":
                    // Releasing removes the player from all three maps.
                    releasePlayer(player);
                    // mediaPlayer is cleared only when the closed player is the current one, so a
                    // player of the other type keeps its reference.
                    if (player == mediaPlayer) {
                        mediaPlayer = null;
                    }
                    stopProgressTimer();
                    if (viewCallback != null) {
                        viewCallback.close();
                    }
                    break;
                default:
                    Tools.showToast("未知操作！");
                    break;
            }
        } catch (JSONException e) {
            // Only JSON parsing failures are caught here, and they are logged and shown to the
            // user.
            Tools.log(TAG, "插播音视频数据解析异常: [ "+e.getMessage()+" ]");
            Tools.showToast("插播音视频数据解析异常 [ "+e.getMessage()+" ]");
        }
    }

    /**
     * Prepares local state for media opened on this side: mediaType becomes 1 for video or 2 for
     * audio, the paused argument goes into videoPaused or audioPaused, and playing holds its
     * inverse. sendInit then announces the media, and only role 0 also sends an inset change sized
     * to the full screen.
     */
    @Override
    public void setMedia(boolean isVideo, boolean videoPaused, String mediaUrl, String fileName, String mediaId, int screenWidth, int screenHeight) {
        this.isVideo = isVideo;
        if (isVideo) {
            mediaType = 1;
            this.videoPaused = videoPaused;
            showAudioLayout(false);
        } else {
            mediaType = 2;
            this.audioPaused = videoPaused;
            showAudioLayout(true);
        }
        playing = !videoPaused;
        this.src = mediaUrl;
        this.fileName = fileName;
        topName.setText(fileName);
        this.mediaId = mediaId;
        rid = mediaId;

        sendInit();

        if (CCAtlasClient.getInstance().getRole() == 0) {
            sendInsetChange(1, screenWidth, screenHeight, screenWidth, screenHeight);
        }
    }

    @Override
    protected void updateControls() {
    }

    /**
     * Builds a fresh player on each call. It stores the player in the maps, then sets listeners,
     * the data source and prepareAsync, so onPrepared runs later. Any exception, including one
     * from setDataSource, goes to the catch, which undoes the map entries and releases the player.
     */
    @Override
    protected void startPlay2(final boolean useVideo, final String url) {
        try {
            // The existing player of this type is looked up only so it can be released.
            // mediaPlayer is then reassigned, so a player of the other type stays reachable only
            // through playersByType.
            mediaPlayer = playersByType.get(useVideo ? videoKey : audioKey);
            releasePlayer(mediaPlayer);
            mediaPlayer = null;
            // The first argument of setOption is the ijk option category; all options are set
            // before the data source.
            mediaPlayer = new IjkMediaPlayer();
            ((IjkMediaPlayer) mediaPlayer).setOption(4, "soundtouch", 1L);
            ((IjkMediaPlayer) mediaPlayer).setOption(4, "enable-accurate-seek", 1L);
            ((IjkMediaPlayer) mediaPlayer).setOption(1, "dns_cache_clear", 1L);
            ((IjkMediaPlayer) mediaPlayer).setOption(4, "reconnect", 1L);
            ((IjkMediaPlayer) mediaPlayer).setOption(1, "max_cached_duration", 3000L);

            ((IjkMediaPlayer) mediaPlayer).setOption(1, "fflags", "fastseek");
            ((IjkMediaPlayer) mediaPlayer).setOption(4, "framedrop", 5L);
            // All three maps are filled, with state 0, before prepareAsync, so every listener can
            // look the player up.
            playersByType.put(useVideo ? videoKey : audioKey, mediaPlayer);
            playerIsVideo.put(mediaPlayer, useVideo);
            playerStates.put(mediaPlayer, 0);
            // A new video player makes a hidden view visible again.
            if (useVideo && getVisibility() != View.VISIBLE) {
                this.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Runs after async preparation, and again after each completion restart.
            mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer player) {
                    videoWidth = player.getVideoWidth();
                    videoHeight = player.getVideoHeight();
                    if (useVideo) {
                        onSizeChanged(MediaPlayerView.this.getWidth(), MediaPlayerView.this.getHeight());
                    }
                    if (playerIsVideo.get(player)) {
                        SurfaceTexture surfaceTexture = videoView.getSurfaceTexture();
                        if (surfaceTexture != null) {
                            player.setSurface(new Surface(surfaceTexture));
                        }
                    }
                    // Moving to state 1 is what allows play, pause and timeupdate to act.
                    playerStates.put(player, 1);
                    // Role 0 announces play. Other roles start the player only if the type's flag
                    // is true, so a prior init without play leaves it idle.
                    if (CCAtlasClient.getInstance().getRole() == 0) {
                        sendPlay();
                    } else {
                        if (playerIsVideo.get(player)) {
                            if (videoPaused) {
                                player.start();
                            }
                        } else {
                            if (audioPaused) {
                                player.start();
                            }
                        }
                    }
                    // When playing is true, the player is paused 2000 ms later on a new Timer
                    // thread, not on the UI thread.
                    if (playing) {
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                player.pause();
                            }
                        }, 2000);
                    }
                    startProgressTimer();
                }
            });
            // After a seek, a true flag makes the player start if idle, and a false flag pauses
            // it. A playing video is paused after a 1000 ms timer; audio is paused at once.
            mediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(IMediaPlayer player) {
                    if (playerIsVideo.get(player)) {
                        if (!videoPaused) {
                            if (player.isPlaying()) {
                                new Timer().schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        player.pause();
                                    }
                                }, 1000);
                            }
                        }
                        if (videoPaused) {
                            if (!player.isPlaying()) {
                                player.start();
                            }
                        }
                    } else {
                        if (!audioPaused) {
                            if (player.isPlaying()) {
                                player.pause();
                            }
                        }
                        if (audioPaused) {
                            if (!player.isPlaying()) {
                                player.start();
                            }
                        }
                    }
                }
            });
            // On error the player is reset and released and marked -1, and its type key is dropped
            // from playersByType, so later messages for that type report an uninitialised player.
            // Its playerStates and playerIsVideo entries remain.
            mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer player, int what, int extra) {
                    playerStates.put(player, -1);
                    player.reset();
                    player.release();
                    Log.e(TAG, "onError: [ "+what+"-"+extra+" ]");
                    ToastUtil.showToast("播放出错 [ "+what+"-"+extra+" ]");
                    // Only video errors hide the view.
                    if (playerIsVideo.get(player)) {
                        playersByType.remove(videoKey);
                    } else {
                        playersByType.remove(audioKey);
                    }
                    if (playerIsVideo.get(player)) {
                        if (getVisibility() == View.VISIBLE) {
                            MediaPlayerView.this.setVisibility(View.GONE);
                            videoView.setVisibility(View.GONE);
                        }
                    }
                    return false;
                }
            });
            // Completion reloads the same URL and prepares again, so playback loops and onPrepared
            // runs again each time.
            mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer player) {
                    player.reset();
                    try {
                        player.setDataSource(url);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // An IOException from setDataSource is only printed, and prepareAsync is still
                    // called.
                    player.prepareAsync();
                }
            });
            mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer player, int i, int i1) {
                    return false;
                }
            });
            // prepareAsync returns at once; onPrepared or onError reports the result.
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Tools.log(TAG, "initMediaPlayer: [ "+e.toString() + " ]");
            ToastUtil.showToast("初始化播放器失败 [ "+e.toString() + " ]");
            // The partly built player is removed from the maps before it is stopped and released,
            // but mediaPlayer still refers to it.
            if (mediaPlayer != null) {
                playersByType.remove(useVideo ? videoKey : audioKey);
                playerIsVideo.remove(mediaPlayer);
                playerStates.remove(mediaPlayer);
                mediaPlayer.stop();
                mediaPlayer.setDisplay(null);
                mediaPlayer.release();
            }
        }
    }

    @Override
    public void setVolume2(int volume) {
    }

    /**
     * A null player is ignored.
     */
    private void releasePlayer(IMediaPlayer mplayer) {
        if (mplayer != null) {
            // Whether to hide the view depends on the isVideo field set by setMedia, not on this
            // player's own kind.
            if (isVideo) {
                mplayer.setDisplay(null);
                if (getVisibility() == View.VISIBLE) {
                    this.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                }
            }
            // Stop is called only on a prepared player (state 1).
            if (playerStates.get(mplayer) == 1) {
                mplayer.stop();
            }
            // A player with no playerIsVideo entry is removed under the audio key.
            playersByType.remove(Boolean.TRUE.equals(playerIsVideo.get(mplayer)) ? videoKey : audioKey);
            playerIsVideo.remove(mplayer);
            playerStates.remove(mplayer);
            mplayer.release();
        }
    }

    /**
     * Fits the video inside width by (height minus both margins), keeping its aspect ratio and
     * centring it horizontally; it does nothing until onPrepared has stored the dimensions.
     * Example at 1 px per dp: video 1280x720 in an 800x600 view gives realHeight 545 and scale
     * max(1.6, 1.32) = 1.6, so the size is 800x450 with topMargin (545-450)/2 = 47.
     */
    @Override
    public synchronized void onSizeChanged(int width, int height) {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        if (videoView == null) {
            return;
        }
        int realHeight = height - topMarginPx - bottomMarginPx;
        float scale = Math.max((float) videoWidth / (float) width, (float) videoHeight / (float) realHeight);
        int hwidth = (int) ((float) videoWidth / scale);
        int hheight = (int) ((float) videoHeight / scale);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(hwidth, hheight);
        // The top margin centres the video within realHeight and does not add topMarginPx.
        params.topMargin = (realHeight - hheight) / 2;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        videoView.setLayoutParams(params);
    }

    private void onSurfaceSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * The remote position arrives in seconds as data.current_time; it is always stored, and the
     * current player seeks only while playing and at least 5 s away.
     */
    @Override
    public void onRemoteMessage(JSONObject msg) {
        try {
            JSONObject data = msg.getJSONObject("data");
            currentTimeMs = (int) (data.getDouble("current_time") * 1000);
            String current_time = data.getString("current_time");
            // 与远端进度相差5秒以上时跳转
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // getCurrentPosition()/1000 is integer division, so local time is cut to whole
                // seconds. Example: remote 20.5 s with local 15400 ms gives 20.5-15 = 5.5, so it
                // seeks to 20500; with local 16000 ms it gives 4.5, so no seek.
                if (Math.abs(Float.parseFloat(current_time) - mediaPlayer.getCurrentPosition() / 1000) >= 5) {
                    mediaPlayer.seekTo((long) (data.getDouble("current_time") * 1000));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * resumePlayer, pausePlayer and seekPlayer act only on the current player, never on a stored
     * player of the other type.
     */
    @Override
    protected void resumePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void pausePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void seekPlayer(long playerPosition) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(playerPosition);
        }
    }

    /**
     * Does nothing while mediaPlayer is null, even if playersByType still holds players. Otherwise
     * it stops the progress timer, releases every other stored player, clears the map, then
     * releases the current player.
     */
    @Override
    public void closePlayer2() {
        if (mediaPlayer != null) {
            stopProgressTimer();
            // 清除playerMap
            for (IMediaPlayer other : playersByType.values()) {
                if (other != mediaPlayer) {
                    // The equals form also works when the player has no state entry.
                    if (Integer.valueOf(1).equals(playerStates.get(other))) {
                        other.stop();
                    }
                    playerIsVideo.remove(other);
                    playerStates.remove(other);
                    other.release();
                }
            }
            // The map is cleared after the loop, because removing entries while iterating values()
            // would break the iteration.
            playersByType.clear();
            mediaPlayer.setDisplay(null);
            if (playerStates.get(mediaPlayer) == 1) {
                mediaPlayer.stop();
            }
            playerIsVideo.remove(mediaPlayer);
            playerStates.remove(mediaPlayer);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * After close or closePlayer2 the field is null, so this reports the end.
     */
    @Override
    public boolean isPlayEnded() {
        return mediaPlayer == null;
    }

    /**
     * Reports 0 while there is no current player.
     */
    @Override
    public long mediaPlayerDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public long mediaPlayerCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * A new surface goes only to the stored video player. If videoPaused is true, playback starts
     * and, unless the position is still 0, seeks to the last remote time.
     */
    private void attachSurface(final SurfaceTexture surfaceTexture) {
        if (playersByType != null) {
            IMediaPlayer player = playersByType.get(videoKey);
            if (player != null) {
                player.setSurface(new Surface(surfaceTexture));

                long position = player.getCurrentPosition();
                if (videoPaused) {
                    player.start();

                    // Position 0 means playback has not advanced yet, so no seek is done.
                    if (position != 0) {
                        player.seekTo(currentTimeMs);
                    }
                }
            }
        }
    }

    /**
     * Role 0 keeps the video running when the surface is destroyed; other roles pause it.
     */
    private void detachSurface(SurfaceTexture surface) {
        if (playersByType.containsKey(videoKey) && CCAtlasClient.getInstance().getRole() != 0) {
            IMediaPlayer iMediaPlayer = playersByType.get(videoKey);
            if (iMediaPlayer != null) {
                iMediaPlayer.pause();
            }
        }
    }

    /**
     * Clears the sync pause and restores visibility if keepVisible is set. Only audio is restarted
     * here; video restarts in attachSurface when a surface appears.
     */
    @Override
    public void onResume() {
        paused = false;

        if (keepVisible) {
            this.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
        }

        if (playersByType != null) {
            IMediaPlayer player = playersByType.get(audioKey);
            if (player != null) {
                long position = player.getCurrentPosition();
                // Audio restarts only when audioPaused is true, which a play message sets.
                if (audioPaused) {
                    player.start();

                    if (position != 0) {
                        player.seekTo(currentTimeMs);
                    }
                }
            }
        }
    }

    /**
     * Sets paused so play and timeupdate messages are ignored until onResume.
     */
    @Override
    public void onStop() {
        paused = true;

        // Only audio is paused here; video is paused through detachSurface when its surface is
        // destroyed.
        if (playersByType != null && audioPaused) {
            IMediaPlayer iMediaPlayer = playersByType.get(audioKey);
            if (iMediaPlayer != null) {
                iMediaPlayer.pause();
            }
        }
    }

}
