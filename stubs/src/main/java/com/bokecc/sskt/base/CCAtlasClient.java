/*
 * Stand-in for the live-classroom SDK's client (no registry serves the SDK). getInstance() is the
 * app's own client; a StandInTeacher (or a test) makes more, and all of them meet in the
 * in-process Classroom. The room's description, the dispatch, the video library URLs come from
 * the replacement server; every call's result and every listener call arrive on the main thread.
 * No camera, microphone or video runs here: streams and previews are placeholder views with the
 * user's name, inserted media plays through android.media.MediaPlayer.
 */
package com.bokecc.sskt.base;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.bokecc.ccimlib.socket.listener.CCPracticeListener;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSendDrawBean;
import com.bokecc.sskt.base.bean.CCSendPageChangeBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.callback.*;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.StandInServer;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.example.ccchatlibrary.CCChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class CCAtlasClient {
    private static CCAtlasClient instance;

    private final Map<Class<?>, Object> listeners = new ConcurrentHashMap<>();
    private final ArrayList<CCUser> users = new ArrayList<>();
    private final Set<String> subscribed = new HashSet<>();
    private Classroom room;
    private CCUser user;
    private CCInteractBean interactBean;
    private CCStream localStream;
    private TextView preview;
    private boolean videoOn = true;
    private MediaPlayer player;
    private CCStreamPlayerCallback playerCallback;
    private CCChatManager chatManager;
    private CCBarLeyManager barLeyManager;
    private CCSocketManager socketManager;

    /** The app's client. */
    public static synchronized CCAtlasClient getInstance() {
        if (instance == null) {
            instance = new CCAtlasClient();
        }
        return instance;
    }

    /** Another client in this process (the stand-in teacher, a test's other user). */
    public CCAtlasClient() {
    }

    public synchronized CCChatManager chat() {
        if (chatManager == null) {
            chatManager = new CCChatManager(this);
        }
        return chatManager;
    }

    public synchronized CCBarLeyManager barLey() {
        if (barLeyManager == null) {
            barLeyManager = new CCBarLeyManager(this);
        }
        return barLeyManager;
    }

    public synchronized CCSocketManager socket() {
        if (socketManager == null) {
            socketManager = new CCSocketManager(this);
        }
        return socketManager;
    }

    // ---- delivery ----

    /** Registers the listener of a kind (null removes it). */
    public <L> void listen(Class<L> type, L listener) {
        if (listener == null) {
            listeners.remove(type);
        } else {
            listeners.put(type, listener);
        }
    }

    /** Calls the registered listener of a kind on the main thread, if there is one then. */
    public <L> void fire(final Class<L> type, final Consumer<L> call) {
        post(() -> {
            Object l = listeners.get(type);
            if (l != null) {
                call.accept(type.cast(l));
            }
        });
    }

    void post(Runnable r) {
        StandInServer.post(r);
    }

    private static <T> void ok(CCAtlasCallBack<T> cb, T data) {
        if (cb != null) {
            StandInServer.post(() -> cb.onSuccess(data));
        }
    }

    private static void fail(CCAtlasCallBack<?> cb, int code, String msg) {
        if (cb != null) {
            StandInServer.post(() -> cb.onFailure(code, msg));
        }
    }

    /** Calls a route of the server's classroom API; data is the envelope's data. */
    private static void api(String path, Map<String, Object> params, Consumer<JSONObject> done, CCAtlasCallBack<?> cb) {
        StandInServer.call("GET", "https://api.example/" + path, params, (status, body) -> {
            try {
                JSONObject json = new JSONObject(body);
                if ("OK".equals(json.optString("result"))) {
                    done.accept(json.optJSONObject("data"));
                } else {
                    cb.onFailure(json.optInt("errorCode", 1), json.optString("errorMsg"));
                }
            } catch (JSONException e) {
                cb.onFailure(status, status < 0 ? "网络连接失败" : "服务器返回错误");
            }
        });
    }

    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    void updateUsers(final ArrayList<CCUser> list) {
        post(() -> {
            users.clear();
            users.addAll(list);
            if (user != null) {
                for (CCUser u : list) {
                    if (u.getUserId().equals(user.getUserId())) {
                        user = u;
                        if (interactBean != null) {
                            interactBean.setUser(u);
                        }
                    }
                }
            }
        });
    }

    void onLive(String liveId, String liveTime) {
        post(() -> {
            if (interactBean != null) {
                interactBean.setLive(liveId, liveTime);
            }
        });
    }

    void allAudio(boolean allow) {
        post(() -> {
            if (interactBean != null) {
                interactBean.setAllAllowAudio(allow);
            }
        });
    }

    void detach() {
        room = null;
    }

    private boolean teacher() {
        return user != null && user.getUserRole() == Classroom.TEACHER;
    }

    // ---- entering ----

    /** Asks the server about a room; a room it knows is a small-class room. */
    public void getRoomMsg(String roomId, CCAtlasCallBack<String> cb) {
        api("api/room/room_desc", params("roomid", roomId), data -> {
            Classroom.open(roomId, data);
            cb.onSuccess(data.toString());
        }, cb);
    }

    public void dispatch(String userId, CCAtlasCallBack<CCCityListSet> cb) {
        api("api/dispatch", params("userid", userId),
                data -> cb.onSuccess(new CCCityListSet(data.optString("loc"), data.optString("areacode"))), cb);
    }

    /** Signs a user into a room; the session id that join takes comes back. */
    public void login(String roomId, String userId, int role, String userName, String password, CCAtlasCallBack<String> cb) {
        if (userName == null || userName.isEmpty()) {
            fail(cb, 2, "用户名不能为空");
            return;
        }
        api("api/room/room_desc", params("roomid", roomId), data -> {
            Classroom.open(roomId, data);
            cb.onSuccess(Classroom.newSession(roomId, userId, userName, role));
        }, cb);
    }

    public void join(String sessionId, String userAccount, String areaCode, boolean improve, CCAtlasCallBack<CCInteractBean> cb) {
        final String[] session = Classroom.session(sessionId);
        if (session == null || !session[1].equals(userAccount)) {
            fail(cb, 1, "登录信息已失效，请重新进入");
            return;
        }
        post(() -> {
            room = Classroom.find(session[0]);
            user = room.join(this, session[1], session[2], Integer.parseInt(session[3]));
            interactBean = new CCInteractBean(room.desc, user);
            if (room.isLive()) {
                interactBean.setLive(room.liveId(), String.valueOf(room.liveTime()));
            }
            JSONObject[] media = room.media();
            interactBean.setMedia(media[0], media[1]);
            interactBean.setAllAllowAudio(user.getUserRole() == Classroom.TEACHER || user.getUserSetting().isAllowAudio());
            interactBean.setPracticeInfo(room.practice());
            cb.onSuccess(interactBean);
            fire(OnServerListener.class, l -> l.onConnect());
            fire(IMServerListener.class, l -> l.onIMConnect());
        });
    }

    public void leave(CCAtlasCallBack<Void> cb) {
        if (room != null) {
            room.leave(this);
            room = null;
        }
        synchronized (CCAtlasClient.class) {
            if (instance == this) {
                instance = null; // the next room gets a client without this one's listeners
            }
        }
        closePlayer();
        ok(cb, null);
    }

    // ---- the room ----

    public CCInteractBean getInteractBean() {
        return interactBean;
    }

    public String getRoomId() {
        return room == null ? null : room.roomId;
    }

    /** The account that owns the room (the classroom account). */
    public String getUserId() {
        return room == null ? null : room.desc.optString("accountId");
    }

    public String getUserIdInPusher() {
        return user == null ? null : user.getUserId();
    }

    public int getRole() {
        return user == null ? Classroom.STUDENT : user.getUserRole();
    }

    public boolean isRoomLive() {
        return room != null && room.isLive();
    }

    public String getLiveTime() {
        return room == null || !room.isLive() ? null : String.valueOf(room.liveTime());
    }

    public Room getRoom() {
        return room == null ? null : new Room(room.desc.optString("name"));
    }

    /** The room's name, as getRoom() gives it. */
    public static class Room {
        private final String roomName;

        Room(String roomName) {
            this.roomName = roomName;
        }

        public String getRoomName() {
            return roomName;
        }
    }

    /** 0 audio only, 1 audio and video. */
    public int getMediaMode() {
        return room == null ? 1 : room.desc.optInt("mediaMode", 1);
    }

    public ArrayList<CCUser> getUserList() {
        return users;
    }

    public CCUser getUser(String userId) {
        for (CCUser u : users) {
            if (u.getUserId().equals(userId)) {
                return u;
            }
        }
        return null;
    }

    public String getUserName(String userId) {
        CCUser u = getUser(userId);
        return u == null ? "" : u.getUserName();
    }

    public String getUserJoinTime(String userId) {
        CCUser u = getUser(userId);
        return u == null ? null : u.getJoinTime();
    }

    /** The user with the group it is in, or null when it is in none. */
    public CCUser getMuteUserMap(String userId) {
        return room == null ? null : room.groupUser(userId);
    }

    public int getCupNum(String userId) {
        return room == null ? 0 : room.cups(userId);
    }

    public boolean getOpenRoomGroup() {
        return room != null && room.groupsOpen();
    }

    /** The room count reaches the OnUserCountUpdateListener. */
    public void getUserCount() {
        if (room != null) {
            final int[] counts = room.counts();
            fire(OnUserCountUpdateListener.class, l -> l.onUpdate(counts[0], counts[1]));
        }
    }

    /** Remote sound is never muted as a whole here. */
    public boolean getMuteAllAudio() {
        return false;
    }

    public boolean getMuteAllVideo() {
        return false;
    }

    // ---- class and streams ----

    public void startLive(int record, CCAtlasCallBack<Void> cb) {
        if (room == null || !teacher()) {
            fail(cb, 3, "只有老师可以开始上课");
            return;
        }
        room.startLive();
        ok(cb, null);
    }

    /** All streams the room has reached this client when it joined; nothing more to set. */
    public void setSubscribeRemoteStreams() {
    }

    public void publish(CCAtlasCallBack<Void> cb) {
        if (room == null || !room.isLive()) {
            fail(cb, 4, "直播未开始，无法推流");
            return;
        }
        localStream = room.publish(this);
        ok(cb, null);
    }

    /** Stops this user's stream; the teacher's stops the class as well. */
    public void unpublish(CCAtlasCallBack<Void> cb) {
        if (room == null) {
            fail(cb, 5, "不在直播间中");
            return;
        }
        room.unpublish(this);
        localStream = null;
        if (teacher()) {
            room.stopLive();
        }
        ok(cb, null);
    }

    /** Stops this user's stream and leaves the class running. */
    public void unLocalPublish(CCAtlasCallBack<Void> cb) {
        if (room != null) {
            room.unpublish(this);
        }
        localStream = null;
        ok(cb, null);
    }

    public String getLocalStreamId() {
        return localStream == null ? null : localStream.getStreamId();
    }

    public int getDefaultResolution() {
        return 1;
    }

    /** There is no camera whose resolution could change. */
    public void setResolution(int resolution, boolean apply) {
    }

    /** The camera picture turns with the screen; there is no camera here. */
    public void setAppOrientation(boolean portrait) {
    }

    public void setLocalVideoMirror(boolean mirror) {
        if (preview != null) {
            preview.setScaleX(mirror ? -1 : 1);
        }
    }

    public void switchCamera() {
    }

    /** The local preview: a placeholder with this user's name. */
    public View startPreview2(Context context, int mode) {
        preview = placeholder(context, user == null ? "" : user.getUserName(), videoOn);
        return preview;
    }

    private static TextView placeholder(Context context, String name, boolean video) {
        TextView view = new TextView(context);
        view.setText(name);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color(video));
        return view;
    }

    /** A placeholder's color: blue while its video is on, grey while it is off. */
    private static int color(boolean video) {
        return video ? 0xFF2E6B8F : 0xFF50545C;
    }

    private void camera(boolean on, boolean notify) {
        videoOn = on;
        if (preview != null) {
            preview.setBackgroundColor(color(on));
        }
        if (notify && room != null) {
            room.media(user.getUserId(), false, on, true);
        }
    }

    public void enableVideo(boolean notify) {
        camera(true, notify);
    }

    public void disableVideo(boolean notify) {
        camera(false, notify);
    }

    public void enableAudio(boolean notify) {
        if (notify && room != null) {
            room.media(user.getUserId(), true, true, true);
        }
    }

    public void disableAudio(boolean notify) {
        if (notify && room != null) {
            room.media(user.getUserId(), true, false, true);
        }
    }

    public boolean isSubscribeStream(CCStream stream) {
        return stream != null && subscribed.contains(stream.getStreamId());
    }

    public void SubscribeStream(CCStream stream, int mode, CCAtlasCallBack<CCStream> cb) throws StreamException {
        if (stream == null) {
            throw new StreamException("no stream");
        }
        subscribed.add(stream.getStreamId());
        ok(cb, stream);
    }

    public void SubscribeStream2(Context context, CCStream stream, int mode, boolean mirror, CCAtlasCallBack<CCStream> cb) throws StreamException {
        if (stream == null) {
            throw new StreamException("no stream");
        }
        subscribed.add(stream.getStreamId());
        setSubRender2(context, stream, mode, mirror);
        ok(cb, stream);
    }

    /** A media stream the server plays: its surface, which stays empty here. */
    public View subscribeRemoteStream(Context context, CCStream stream, int mode, boolean mirror) throws StreamException {
        SubscribeStream(stream, mode, null);
        TextureView view = new TextureView(context);
        stream.setView(view);
        return view;
    }

    /** The view a subscribed stream shows in. */
    public View setSubRender2(Context context, CCStream stream, int mode, boolean mirror) {
        TextView view = placeholder(context, stream.getUserName(), stream.hasVideo());
        view.setScaleX(mirror ? -1 : 1);
        stream.setView(view);
        return view;
    }

    public void unSubscribeStream(CCStream stream, CCAtlasCallBack<Void> cb) {
        if (stream != null) {
            subscribed.remove(stream.getStreamId());
            stream.setView(null);
        }
        ok(cb, null);
    }

    private void play(CCStream stream, boolean audio, boolean video) {
        if (stream != null) {
            stream.setMedia(audio, video);
            if (stream.getView() != null) {
                stream.getView().setBackgroundColor(color(video));
            }
        }
    }

    public void pauseAudio(CCStream stream) {
        play(stream, false, stream != null && stream.hasVideo());
    }

    public void pauseAudio(CCStream stream, CCAtlasCallBack<Void> cb) {
        pauseAudio(stream);
        ok(cb, null);
    }

    public void playAudio(CCStream stream) {
        play(stream, true, stream != null && stream.hasVideo());
    }

    public void pauseVideo(CCStream stream) {
        play(stream, stream != null && stream.hasAudio(), false);
    }

    public void playVideo(CCStream stream) {
        play(stream, stream != null && stream.hasAudio(), true);
    }

    public void rotateView(View view, int angle, int width, int height) {
        view.setRotation(angle);
    }

    // ---- the teacher's tools ----

    public void toggleAudio(boolean allow, String userId) {
        if (room != null) {
            room.media(userId, true, allow, allow);
        }
    }

    public void toggleVideo(boolean allow, String userId) {
        if (room != null) {
            room.media(userId, false, allow, allow);
        }
    }

    public void gagOne(boolean gag, String userId) {
        if (room != null) {
            room.gag(userId, gag);
        }
    }

    public void tiggerOne(boolean allow, String userId) {
        if (room != null) {
            room.right(userId, "ppt", allow);
        }
    }

    public void switchAuthUserDraw(boolean allow, String userId) {
        if (room != null) {
            room.right(userId, "draw", allow);
        }
    }

    public void ccSendCupData(String userId, String userName) {
        if (room != null) {
            room.cup(userId);
        }
    }

    /** A cup for every student. */
    public void OneKeyReward(String userId, String roomId, CCAtlasCallBack<String> cb) {
        if (room == null) {
            fail(cb, 5, "不在直播间中");
            return;
        }
        room.cup(null);
        ok(cb, "");
    }

    public void getGroupInfo(CCAtlasCallBack<CCGroupListInfo> cb) {
        if (room == null) {
            fail(cb, 5, "不在直播间中");
            return;
        }
        ok(cb, room.groupInfo());
    }

    public void saveGroupInfo(int type, int mode, List<CCGroupInfo> groups, CCAtlasCallBack<String> cb) {
        if (room == null || !room.isLive()) {
            fail(cb, 4, "直播未开始");
            return;
        }
        room.saveGroups(mode, groups);
        ok(cb, "");
    }

    /** Starts a roll call of the given seconds (0 ends it); false when none can start. */
    public boolean startNamed(long seconds) {
        return room != null && teacher() && room.rollCall(this, seconds);
    }

    public NamedInfo getRollCallInfo() {
        return new NamedInfo(room == null ? null : room.rollCallId());
    }

    public void getMediaVideoUrl(String videoId, int mediaType, CCAtlasCallBack<Object> cb) {
        api("api/v1/serve/video/playurl", params("videoid", videoId, "media_type", mediaType),
                data -> cb.onSuccess(data.optString("url")), cb);
    }

    // ---- the student's answers ----

    public void studentNamed() {
        if (room != null) {
            room.answerRollCall(this);
        }
    }

    public void sendVoteSelected(String voteId, String publisherId, boolean singleChoice, List<Integer> options) {
        if (room != null) {
            room.answerVote(this, voteId, options);
        }
    }

    public void sendBallotData(String ballotId, List<Integer> options, String title) {
        if (room != null) {
            room.answerBallot(this, ballotId, options);
        }
    }

    public void sendBrainStomData(String brainStomId, String content, String title) {
        if (room != null) {
            room.answerBrainStorm(this, brainStomId, content);
        }
    }

    public void getChatHistory(CCAtlasCallBack<ChatMsgHistory> cb) {
        if (room == null) {
            fail(cb, 5, "不在直播间中");
            return;
        }
        ok(cb, new ChatMsgHistory(room.chatHistory()));
    }

    // ---- the board ----

    /** A dom operation (docs and video tiles on the board) for everyone in the room. */
    public void sendDocOperator(String message) {
        if (room != null) {
            room.domOperation(message);
        }
    }

    /** Moves a user's video onto the board (0) or back (1), for everyone including this user. */
    public void DomSynEvent(String userId, String streamId, int operation, int role, CCAtlasCallBack<String> cb) {
        if (room == null || !room.isLive()) {
            fail(cb, 4, "直播未开始");
            return;
        }
        try {
            JSONObject property = new JSONObject().put("uid", userId).put("streamId", streamId).put("role", role);
            JSONObject position = new JSONObject().put("left", 0).put("top", 0).put("width", 1).put("height", 1);
            JSONObject value = new JSONObject().put("type", "videoDone").put("rid", streamId)
                    .put("operation", operation == 0 ? "videoDoubleClickToDoc" : "videoDoubleClickToDefault")
                    .put("receiveTime", System.currentTimeMillis())
                    .put("data", new JSONObject().put("property", property).put("position", position));
            room.domOperation(new JSONObject().put("action", "dom_operate_message").put("message_from", "")
                    .put("value", value).toString());
            ok(cb, "");
        } catch (JSONException e) {
            fail(cb, 6, e.getMessage());
        }
    }

    public void sendIMCoursewareItem(String event, CCCoursewareInfo info) {
        if (room != null) {
            room.courseware(this, event, info);
        }
    }

    public void sendInsertMedia(String message) {
        if (room != null) {
            room.insertMedia(this, message);
        }
    }

    /** Records the inserted media for users who join later (playStatus 0 removes it). */
    public void InsertMediaRequest(String roomId, String url, int mediaType, long currentTime, int playStatus,
                                   String fileName, long duration, String mediaId, int insertMediaMsg, CCAtlasCallBack<String> cb) {
        if (room == null) {
            fail(cb, 5, "不在直播间中");
            return;
        }
        room.recordMedia(mediaType == 1, playStatus, url, fileName, mediaId);
        ok(cb, "");
    }

    /** Smart-pen strokes for the users the bean names. */
    public void sendLineToIM(CCSendDrawBean bean) {
        if (room != null) {
            room.practiceMessage(bean.getToUserIdList(), bean.getOwnerUserId(), bean.getDocId() + "_" + bean.getPage(),
                    bean.toMessage(), true);
        }
    }

    public void sendPageChangeToIM(CCSendPageChangeBean bean) {
        if (room != null) {
            room.practiceMessage(bean.getToUserIdList(), getUserIdInPusher(), bean.getDocId(), bean.toMessage(), false);
        }
    }

    /** The pen's connection ("1" connected, "0" not); see Classroom.penStatus. */
    public void sendBluetoothStatus(String status) {
        if (room != null) {
            room.penStatus(this, status);
        }
    }

    // ---- inserted media player ----

    public void startPlay(TextureView view, String src, boolean autoPlay, CCStreamPlayerCallback callback) {
        closePlayer();
        playerCallback = callback;
        player = new MediaPlayer();
        try {
            player.setDataSource(src);
            if (view != null && view.getSurfaceTexture() != null) {
                player.setSurface(new Surface(view.getSurfaceTexture()));
            }
            player.setOnPreparedListener(mp -> {
                callback.onLoadComplete();
                if (autoPlay) {
                    mp.start();
                    callback.onPlayStart();
                }
            });
            player.setOnCompletionListener(mp -> callback.onPlayEnd());
            player.setOnErrorListener((mp, what, extra) -> {
                callback.onPlayError(what);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            callback.onPlayError(-1);
        }
    }

    public void resumePlay() {
        if (player != null) {
            player.start();
            playerCallback.onPlayResume();
        }
    }

    public void pausePlay() {
        if (player != null && player.isPlaying()) {
            player.pause();
            playerCallback.onPlayPause();
        }
    }

    public void seekToPlayer(long time) {
        if (player != null) {
            player.seekTo((int) time);
            playerCallback.onSeekComplete(0, time);
        }
    }

    public void closePlayer() {
        if (player != null) {
            player.release();
            player = null;
            playerCallback.onPlayStop();
        }
    }

    public long mediaPlayerDuration() {
        try {
            return player == null ? 0 : player.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long mediaPlayerCurrentPosition() {
        try {
            return player == null ? 0 : player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** volume from 0 to 100. */
    public void setVolume(int volume) {
        if (player != null) {
            player.setVolume(volume / 100f, volume / 100f);
        }
    }

    // ---- listeners ----

    public void setOnServerListener(OnServerListener l) {
        listen(OnServerListener.class, l);
    }

    public void setOnIMServerListener(IMServerListener l) {
        listen(IMServerListener.class, l);
    }

    public void setInteractListener(CCInteractListener l) {
        listen(CCInteractListener.class, l);
    }

    public void setOnOperationDocListener(OnOperationDocListener l) {
        listen(OnOperationDocListener.class, l);
    }

    public void setOnUserCountUpdateListener(OnUserCountUpdateListener l) {
        listen(OnUserCountUpdateListener.class, l);
    }

    public void setOnMediaListener(OnMediaListener l) {
        listen(OnMediaListener.class, l);
    }

    public void setOnMediaModeUpdateListener(OnMediaModeUpdateListener l) {
        listen(OnMediaModeUpdateListener.class, l);
    }

    public void setOnNotifyStreamListener(OnNotifyStreamListener l) {
        listen(OnNotifyStreamListener.class, l);
    }

    public void setOnReceiveNamedListener(OnReceiveNamedListener l) {
        listen(OnReceiveNamedListener.class, l);
    }

    public void setOnStartNamedListener(OnStartNamedListener l) {
        listen(OnStartNamedListener.class, l);
    }

    public void setOnAnswerNamedListener(OnAnswerNamedListener l) {
        listen(OnAnswerNamedListener.class, l);
    }

    public void setOnClassStatusListener(OnClassStatusListener l) {
        listen(OnClassStatusListener.class, l);
    }

    public void setOnFollowUpdateListener(OnFollowUpdateListener l) {
        listen(OnFollowUpdateListener.class, l);
    }

    public void setOnTemplateTypeUpdateListener(OnTemplateTypeUpdateListener l) {
        listen(OnTemplateTypeUpdateListener.class, l);
    }

    public void setOnTeacherDownListener(OnTeacherDownListener l) {
        listen(OnTeacherDownListener.class, l);
    }

    public void setOnRoomTimerListener(OnRoomTimerListener l) {
        listen(OnRoomTimerListener.class, l);
    }

    public void setOnRollCallListener(OnRollCallListener l) {
        listen(OnRollCallListener.class, l);
    }

    public void setOnLockListener(OnLockListener l) {
        listen(OnLockListener.class, l);
    }

    public void setOnRecivePublishError(OnRecivePublishError l) {
        listen(OnRecivePublishError.class, l);
    }

    public void setOnInterludeMediaListener(OnInterludeMediaListener l) {
        listen(OnInterludeMediaListener.class, l);
    }

    public void setOnVideoControlListener(OnVideoControlListener l) {
        listen(OnVideoControlListener.class, l);
    }

    public void setOnInterWramMediaListener(OnInterWramMediaListener l) {
        listen(OnInterWramMediaListener.class, l);
    }

    public void setOnBrainStomListener(OnBrainStomListener l) {
        listen(OnBrainStomListener.class, l);
    }

    public void setOnBallotListener(OnBallotListener l) {
        listen(OnBallotListener.class, l);
    }

    public void setOnSendCupListener(OnSendCupListener l) {
        listen(OnSendCupListener.class, l);
    }

    public void setOnSendFlowerListener(OnSendFlowerListener l) {
        listen(OnSendFlowerListener.class, l);
    }

    public void setOnStreamStatsListener(OnStreamStatsListener l) {
        listen(OnStreamStatsListener.class, l);
    }

    public void setOnAtlasServerListener(OnAtlasServerListener l) {
        listen(OnAtlasServerListener.class, l);
    }

    public void setOnPublishStreamErrListener(OnPublishStreamErrListener l) {
        listen(OnPublishStreamErrListener.class, l);
    }

    public void setOnDoubleTeacherListener(OnDoubleTeacherListener l) {
        listen(OnDoubleTeacherListener.class, l);
    }

    public void setOnDoubleTeacherIsDrawListener(OnDoubleTeacherIsDrawListener l) {
        listen(OnDoubleTeacherIsDrawListener.class, l);
    }

    public void setOnTalkerAudioStatusListener(OnTalkerAudioStatusListener l) {
        listen(OnTalkerAudioStatusListener.class, l);
    }

    public void setOnSwitchSpeak(OnSwitchSpeak l) {
        listen(OnSwitchSpeak.class, l);
    }

    public void setOnTeacherGoListener(OnTeacherGoListener l) {
        listen(OnTeacherGoListener.class, l);
    }

    public void setOnMediaSyncListener(OnMediaSyncListener l) {
        listen(OnMediaSyncListener.class, l);
    }

    public void setOnDomSyncListener(OnDomSyncListener l) {
        listen(OnDomSyncListener.class, l);
    }

    public void setCCDomSyncBackupListener(CCDomSyncBackupListener l) {
        listen(CCDomSyncBackupListener.class, l);
    }

    public void setOnPPTTriggerListener(OnPPTTriggerListener l) {
        listen(OnPPTTriggerListener.class, l);
    }

    public void setOnSwitchOperateListener(OnSwitchOperateListener l) {
        listen(OnSwitchOperateListener.class, l);
    }

    public void setDocSyncMessageListener(OnDocSyncMessageListener l) {
        listen(OnDocSyncMessageListener.class, l);
    }

    public void setCoursewareListener(CCOnCoursewareListener l) {
        listen(CCOnCoursewareListener.class, l);
    }

    public void setPracticeListener(CCPracticeListener l) {
        listen(CCPracticeListener.class, l);
    }

    /** The room this client is in, or null (for the chat, mic and doc managers). */
    public Classroom room() {
        return room;
    }
}
