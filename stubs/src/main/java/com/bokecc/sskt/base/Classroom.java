/*
 * Part of the live-classroom SDK stand-in (no registry serves the SDK): the classroom server, in
 * this process. A room keeps its users and roles, chat and gag state, docs, pages and strokes,
 * whiteboard items, interactions (roll call, answer cards, ballots, brainstorms, timer, rewards,
 * hand-up and mic queue, groups) and streams; what one client sends reaches the listeners the
 * other clients registered, on the main thread. Rooms are described by the replacement server
 * (GET api/room/room_desc); the replacement server's classroom routes read the live state here.
 */
package com.bokecc.sskt.base;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCPracticeInfo;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.socket.listener.CCDocSocketListener;
import com.bokecc.ccimlib.socket.listener.CCPracticeListener;
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.example.ccchatlibrary.CCChatManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds every opened room in a static map keyed by room id, with its members, class status, chat,
 * board history, interactions and streams, all guarded by the room's own lock. join replaces an
 * earlier member with the same user id and sends the streams already published to the newcomer.
 * Most state changes then reach members through their clients' fire calls, and pushUsers hands
 * each member a freshly copied user list. upMic, invite, rotateMic and starting a roll call do
 * nothing while the room is not live. startLive clears chat, board and courseware, while stopLive
 * drops streams, hand-ups and running interactions.
 */
public final class Classroom {
    /** Roles as the room code uses them. */
    public static final int TEACHER = 0, STUDENT = 1;

    private static final Map<String, Classroom> ROOMS = new HashMap<>();
    private static final Map<String, String[]> SESSIONS = new HashMap<>();

    final String roomId;
    JSONObject desc;
    private final LinkedHashMap<String, Member> members = new LinkedHashMap<>();
    private boolean live;
    private String liveId;
    private long liveTime;
    private boolean gagAll;
    private boolean allAllowAudio = true;
    private final Set<String> gagged = new HashSet<>();
    private final List<ChatPublic> chat = new ArrayList<>();
    private final LinkedHashMap<String, String> dom = new LinkedHashMap<>();
    private final LinkedHashMap<String, JSONObject> latestPages = new LinkedHashMap<>();
    private final Map<String, JSONArray> draws = new LinkedHashMap<>();
    private final List<JSONObject> courseware = new ArrayList<>();
    private final Map<String, List<JSONObject>> practiceDraws = new HashMap<>();
    private JSONObject audioMedia, videoMedia;
    private final Map<String, Integer> cups = new HashMap<>();
    private List<CCGroupInfo> groups = new ArrayList<>();
    private CCPracticeInfo practice = new CCPracticeInfo(0, 0, "");
    private int seq;
    // interactions
    private String rollCallId;
    private final Map<String, List<String>[]> rollCalls = new HashMap<>();
    private Vote vote;
    private int[] voteCorrect;
    private final Map<String, List<Integer>> voteAnswers = new LinkedHashMap<>();
    private Ballot ballot;
    private final Map<String, List<Integer>> ballotAnswers = new LinkedHashMap<>();
    private BrainStom brainStom;
    private final Map<String, String> brainStomAnswers = new LinkedHashMap<>();

    static final class Member {
        final CCAtlasClient client;
        final CCUser user;
        CCStream stream;

        Member(CCAtlasClient client, CCUser user) {
            this.client = client;
            this.user = user;
        }
    }

    public String roomId() {
        return roomId;
    }

    private Classroom(String roomId, JSONObject desc) {
        this.roomId = roomId;
        this.desc = desc;
    }

    /** The room as the server described it; created on first sight. */
    static synchronized Classroom open(String roomId, JSONObject desc) {
        Classroom room = ROOMS.get(roomId);
        if (room == null) {
            room = new Classroom(roomId, desc);
            ROOMS.put(roomId, room);
        } else {
            room.desc = desc;
        }
        return room;
    }

    /** The room with this id if a client has opened it, else null (for the server's routes). */
    public static synchronized Classroom find(String roomId) {
        return ROOMS.get(roomId);
    }

    /** The room whose current or past class has this id, else null. */
    public static synchronized Classroom findLive(String liveId) {
        for (Classroom room : ROOMS.values()) {
            if (liveId != null && (liveId.equals(room.liveId) || room.rollCalls.containsKey(liveId))) {
                return room;
            }
        }
        return null;
    }

    static synchronized String newSession(String roomId, String userId, String name, int role) {
        String id = "s" + Long.toHexString(System.nanoTime()) + SESSIONS.size();
        SESSIONS.put(id, new String[]{roomId, userId, name, String.valueOf(role)});
        return id;
    }

    static synchronized String[] session(String id) {
        return SESSIONS.get(id);
    }

    private String nextId(String prefix) {
        return prefix + roomId + "_" + (++seq);
    }

    // ---- members ----

    synchronized CCUser join(CCAtlasClient client, String userId, String name, int role) {
        Member old = members.remove(userId);
        if (old != null && old.client != client) {
            old.client.fire(CCBarLeyManager.OnKickOutListener.class, l -> l.onForceOut());
            old.client.detach();
            if (old.stream != null) {
                removeStream(old);
            }
        }
        CCUser user = new CCUser(userId, name, role);
        if (role != TEACHER) {
            user.setAllowAudio(allAllowAudio);
            user.setAllowChat(!gagAll);
        }
        Member m = new Member(client, user);
        members.put(userId, m);
        pushUsers();
        for (Member other : members.values()) {
            if (other.stream != null && other != m) {
                sendStream(client, other);
            }
        }
        if (role != TEACHER && teacher() == null && desc.optBoolean("live")) {
            // a room whose lesson is on gets a teacher even when nobody teaches from the app
            client.post(() -> StandInTeacher.standIn(this));
        }
        return user.copy();
    }

    synchronized void leave(CCAtlasClient client) {
        Member m = member(client);
        if (m == null) {
            return;
        }
        members.remove(m.user.getUserId());
        if (m.stream != null) {
            removeStream(m);
        }
        if (m.user.getUserRole() == TEACHER && live) {
            for (Member other : members.values()) {
                other.client.fire(OnTeacherDownListener.class, l -> l.onTeacherDown());
            }
        }
        pushUsers();
    }

    /** Removes a user from the room; true when the user was in it. */
    public synchronized boolean kick(String userId) {
        Member m = members.get(userId);
        if (m == null) {
            return false;
        }
        m.client.fire(CCBarLeyManager.OnKickOutListener.class, l -> l.onKickOut());
        m.client.detach();
        leave(m.client);
        return true;
    }

    private Member member(CCAtlasClient client) {
        for (Member m : members.values()) {
            if (m.client == client) {
                return m;
            }
        }
        return null;
    }

    public synchronized boolean hasTeacher() {
        return teacher() != null;
    }

    private Member teacher() {
        for (Member m : members.values()) {
            if (m.user.getUserRole() == TEACHER) {
                return m;
            }
        }
        return null;
    }

    public synchronized ArrayList<CCUser> users() {
        ArrayList<CCUser> list = new ArrayList<>();
        for (Member m : members.values()) {
            CCUser u = m.user.copy();
            u.setGroupName(groupOf(u.getUserId()));
            list.add(u);
        }
        return list;
    }

    synchronized int[] counts() {
        int teachers = 0, students = 0;
        for (Member m : members.values()) {
            if (m.user.getUserRole() == STUDENT) {
                students++;
            } else {
                teachers++;
            }
        }
        return new int[]{teachers, students};
    }

    private void pushUsers() {
        for (Member m : members.values()) {
            final ArrayList<CCUser> list = users();
            m.client.updateUsers(list);
            m.client.fire(CCBarLeyManager.OnUserListUpdateListener.class, l -> l.onUpdateUserList(list));
        }
    }

    private void pushQueue() {
        for (Member m : members.values()) {
            final ArrayList<CCUser> list = users();
            m.client.fire(CCBarLeyManager.OnQueueMaiUpdateListener.class, l -> l.onUpdateBarLeyStatus(list));
        }
    }

    // ---- class ----

    public synchronized boolean isLive() {
        return live;
    }

    public synchronized String liveId() {
        return liveId;
    }

    synchronized long liveTime() {
        return liveTime;
    }

    /** Starts the class; a room that is already live goes on with what it holds. */
    synchronized void startLive() {
        if (live) {
            return;
        }
        live = true;
        liveId = nextId("live_");
        liveTime = System.currentTimeMillis();
        chat.clear();
        dom.clear();
        latestPages.clear();
        draws.clear();
        courseware.clear();
        audioMedia = videoMedia = null;
        for (Member m : members.values()) {
            m.client.onLive(liveId, String.valueOf(liveTime));
            m.client.fire(OnClassStatusListener.class, l -> l.onStart());
        }
    }

    synchronized void stopLive() {
        if (!live) {
            return;
        }
        live = false;
        rollCallId = null;
        audioMedia = videoMedia = null;
        vote = null;
        ballot = null;
        brainStom = null;
        for (Member m : members.values()) {
            if (m.stream != null) {
                removeStream(m);
            }
            m.user.setLianmaiStatus(0);
            m.user.setHandup(false);
        }
        for (Member m : members.values()) {
            m.client.onLive(null, null);
            m.client.fire(OnClassStatusListener.class, l -> l.onStop());
        }
        pushUsers();
    }

    // ---- streams ----

    synchronized CCStream publish(CCAtlasClient client) {
        Member m = member(client);
        if (m == null) {
            return null;
        }
        if (m.stream == null) {
            m.stream = new CCStream(nextId("stream_"), m.user.getUserId(), m.user.getUserName());
            m.user.setLianmaiStatus(3);
            for (Member other : members.values()) {
                if (other != m) {
                    sendStream(other.client, m);
                }
            }
            pushUsers();
        }
        return m.stream;
    }

    private void sendStream(CCAtlasClient to, Member from) {
        CCStream copy = new CCStream(from.stream.getStreamId(), from.user.getUserId(), from.user.getUserName());
        final SubscribeRemoteStream sub = new SubscribeRemoteStream(copy, from.user);
        to.fire(OnNotifyStreamListener.class, l -> l.onStreamAllowSub(sub));
    }

    synchronized void unpublish(CCAtlasClient client) {
        Member m = member(client);
        if (m != null && m.stream != null) {
            removeStream(m);
            m.user.setLianmaiStatus(0);
            pushUsers();
        }
    }

    private void removeStream(Member m) {
        CCStream copy = new CCStream(m.stream.getStreamId(), m.user.getUserId(), m.user.getUserName());
        final SubscribeRemoteStream sub = new SubscribeRemoteStream(copy, m.user);
        m.stream = null;
        for (Member other : members.values()) {
            if (other != m) {
                other.client.fire(OnNotifyStreamListener.class, l -> l.onStreamRemoved(sub));
            }
        }
    }

    /** A user switching own camera or mic (open), or the teacher allowing it (enable). */
    synchronized void media(String userId, boolean audio, boolean open, boolean enable) {
        Member m = members.get(userId);
        if (m == null) {
            return;
        }
        if (audio) {
            m.user.setAllowAudio(enable && open);
        } else {
            m.user.setAllowVideo(enable && open);
        }
        for (Member other : members.values()) {
            other.client.fire(OnMediaListener.class, audio
                    ? l -> l.onAudio(userId, open, enable) : l -> l.onVideo(userId, open, enable));
        }
        pushUsers();
    }

    public synchronized void allowAllAudio(boolean allow) {
        allAllowAudio = allow;
        for (Member m : members.values()) {
            m.client.allAudio(allow);
        }
        for (Member m : new ArrayList<>(members.values())) {
            if (m.user.getUserRole() == STUDENT) {
                media(m.user.getUserId(), true, allow, allow);
            }
        }
    }

    // ---- mic queue ----

    public synchronized void raiseHand(String userId) {
        Member m = members.get(userId);
        if (m == null) {
            return;
        }
        // a raised hand is a mark for the teacher, who may then take the student onto the mic
        m.user.setHandup(true);
        m.user.setHandupAgain(true);
        m.user.setRequestTime(String.valueOf(System.currentTimeMillis()));
        for (Member other : members.values()) {
            other.client.fire(CCBarLeyManager.OnHandupListener.class, l -> l.onHandupStatus(userId, true));
            if (other.user.getUserRole() != STUDENT) {
                other.client.fire(CCInteractListener.class, l -> l.raiseHands(userId));
            }
        }
        pushQueue();
        pushUsers();
    }

    /** Brings a user onto the mic: the user publishes. */
    public synchronized boolean upMic(String userId) {
        Member m = members.get(userId);
        if (m == null || !live) {
            return false;
        }
        m.user.setHandup(false);
        publish(m.client);
        m.client.fire(CCBarLeyManager.OnNotifyMaiStatusLisnter.class, l -> l.onUpMai(3));
        pushQueue();
        return true;
    }

    /** Takes a user off the mic (or out of the queue). */
    public synchronized boolean downMic(String userId) {
        Member m = members.get(userId);
        if (m == null) {
            return false;
        }
        boolean onMic = m.stream != null;
        m.user.setHandup(false);
        m.user.setLianmaiStatus(0);
        if (onMic) {
            unpublish(m.client);
            m.client.fire(CCBarLeyManager.OnNotifyMaiStatusLisnter.class, l -> l.onDownMai());
            m.client.fire(OnNotifyStreamListener.class, l -> l.onStudentDownMai());
        }
        pushQueue();
        pushUsers();
        return true;
    }

    public synchronized void allDownMic() {
        for (Member m : new ArrayList<>(members.values())) {
            if (m.user.getUserRole() == STUDENT && m.stream != null) {
                downMic(m.user.getUserId());
            }
        }
    }

    public synchronized boolean invite(String userId) {
        Member m = members.get(userId);
        if (m == null || !live) {
            return false;
        }
        m.client.fire(CCBarLeyManager.OnNotifyInviteListener.class, l -> l.onInvite());
        return true;
    }

    // ---- rights ----

    synchronized void right(String userId, String what, boolean allow) {
        Member m = members.get(userId);
        if (m == null) {
            return;
        }
        switch (what) {
            case "draw":
                m.user.setAllowDraw(allow);
                break;
            case "ppt":
                m.user.setAllowPPT(allow);
                break;
            default:
                m.user.setLock(allow);
                break;
        }
        for (Member other : members.values()) {
            if ("draw".equals(what)) {
                other.client.fire(OnOperationDocListener.class, l -> l.onAuth(userId, allow));
            } else if ("ppt".equals(what)) {
                other.client.fire(OnOperationDocListener.class, l -> l.onPPTTigger(userId, allow));
            } else {
                other.client.fire(com.bokecc.sskt.base.callback.OnLockListener.class, l -> l.onLock(userId, allow));
            }
        }
        pushUsers();
    }

    /** The speak lock of a user (a locked user keeps the mic). */
    public synchronized void lock(String userId, boolean lock) {
        right(userId, "lock", lock);
    }

    /** The rotating mic: the student on the mic leaves it and the next student takes it. */
    public synchronized void rotateMic() {
        List<Member> list = students();
        if (!live || list.isEmpty()) {
            return;
        }
        int next = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).stream != null && !list.get(i).user.isLock()) {
                downMic(list.get(i).user.getUserId());
                next = (i + 1) % list.size();
            }
        }
        upMic(list.get(next).user.getUserId());
    }

    // ---- chat ----

    public synchronized boolean isGagged(String userId) {
        Member m = members.get(userId);
        return m != null && m.user.getUserRole() == STUDENT && (gagAll || gagged.contains(userId));
    }

    public synchronized boolean isGagAll() {
        return gagAll;
    }

    public synchronized void chat(CCAtlasClient from, int type, String text) {
        Member m = member(from);
        if (m == null) {
            return;
        }
        if (isGagged(m.user.getUserId())) {
            from.fire(CCChatManager.OnChatListener.class, l -> l.onError(gagAll ? "全体禁言中" : "您已被禁言"));
            return;
        }
        long now = System.currentTimeMillis();
        String offset = live ? String.valueOf((now - liveTime) / 1000) : null;
        chat.add(new ChatPublic(m.user.copy(), new ChatMsg(type, text, offset)));
        String clock = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(now));
        for (Member other : members.values()) {
            final CCUser sender = m.user.copy();
            final ChatMsg msg = new ChatMsg(type, text, clock);
            final boolean self = other == m;
            other.client.fire(CCChatManager.OnChatListener.class, l -> l.onReceived(sender, msg, self));
        }
    }

    synchronized ArrayList<ChatPublic> chatHistory() {
        return new ArrayList<>(chat);
    }

    public synchronized void gag(String userId, boolean gag) {
        if (userId == null) {
            gagAll = gag;
        } else if (gag) {
            gagged.add(userId);
        } else {
            gagged.remove(userId);
        }
        for (Member m : members.values()) {
            if (m.user.getUserRole() == STUDENT && (userId == null || userId.equals(m.user.getUserId()))) {
                m.user.setAllowChat(!gag);
            }
            if (userId == null) {
                m.client.fire(CCChatManager.OnGagListener.class, l -> l.onChatGagAll(gag));
            } else {
                m.client.fire(CCChatManager.OnGagListener.class, l -> l.onChatGagOne(userId, gag));
            }
        }
        pushUsers();
    }

    // ---- board ----

    /** A dom operation: docs and video tiles placed on the board. */
    synchronized void domOperation(String message) {
        try {
            JSONObject value = new JSONObject(message).optJSONObject("value");
            if (value != null && value.has("rid")) {
                String rid = value.optString("rid");
                if ("delete".equals(value.optString("operation"))) {
                    dom.remove(rid);
                    latestPages.remove(rid);
                } else {
                    // the latest operation of a doc or tile stands for it; the doc's page comes
                    // from latestPages when the history is replayed
                    dom.remove(rid);
                    dom.put(rid, message);
                }
            }
        } catch (JSONException e) {
            return;
        }
        for (Member m : members.values()) {
            m.client.fire(OnDomSyncListener.class, l -> l.onOnDomSync(message));
        }
    }

    /** A page turn of a doc (also the first page of a doc that is opened). */
    public synchronized void pageChange(CCAtlasClient from, JSONObject message) {
        JSONObject value = message.optJSONObject("value");
        latestPages.put(value.optString("docid"), value);
        String text = message.toString();
        for (Member m : members.values()) {
            if (m.client != from) {
                m.client.fire(CCDocSocketListener.class, l -> l.PageChangeListener(text));
            }
        }
    }

    public synchronized void pptStep(CCAtlasClient from, String message) {
        for (Member m : members.values()) {
            if (m.client != from) {
                m.client.fire(CCDocSocketListener.class, l -> l.PPtAnimationListener(message));
            }
        }
    }

    /**
     * A stroke event: value.docid names the doc, value.data the stroke (type 2 line, 9 text, 3
     * clears the page, 4 removes the stroke drawid). The doc's history keeps what is left.
     */
    public synchronized void draw(CCAtlasClient from, JSONObject message) {
        JSONObject value = message.optJSONObject("value");
        JSONObject data = value.optJSONObject("data");
        String docId = value.optString("docid");
        JSONArray history = draws.get(docId);
        if (history == null) {
            history = new JSONArray();
            draws.put(docId, history);
        }
        int type = data.optInt("type");
        if (type == 3 || type == 4) {
            JSONArray kept = new JSONArray();
            for (int i = 0; i < history.length(); i++) {
                JSONObject d = history.optJSONObject(i).optJSONObject("value").optJSONObject("data");
                boolean samePage = d.optInt("page") == data.optInt("page");
                boolean gone = type == 3 ? samePage : d.optString("drawid").equals(data.optString("drawid"));
                if (!gone) {
                    kept.put(history.opt(i));
                }
            }
            draws.put(docId, kept);
        } else {
            history.put(message);
        }
        String text = message.toString();
        for (Member m : members.values()) {
            if (m.client != from) {
                m.client.fire(CCDocSocketListener.class, l -> l.drawlistenerlistener(text));
            }
        }
    }

    public synchronized HashMap<String, JSONArray> drawHistory() {
        HashMap<String, JSONArray> copy = new HashMap<>();
        for (Map.Entry<String, JSONArray> e : draws.entrySet()) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < e.getValue().length(); i++) {
                list.put(e.getValue().opt(i).toString());
            }
            copy.put(e.getKey(), list);
        }
        return copy;
    }

    /** The docs of the class as the document history route returns them. */
    public synchronized JSONObject documents() throws JSONException {
        JSONArray docs = new JSONArray();
        for (String message : dom.values()) {
            docs.put(new JSONObject(message));
        }
        JSONArray pages = new JSONArray();
        for (JSONObject page : latestPages.values()) {
            pages.put(page);
        }
        return new JSONObject().put("docs", docs).put("doc_latest_pages", pages.toString())
                .put("doc_medias", new JSONArray());
    }

    synchronized void courseware(CCAtlasClient from, String event, CCCoursewareInfo info) {
        JSONObject data = info == null ? new JSONObject() : info.toJson();
        try {
            courseware.add(new JSONObject().put("value", new JSONObject().put("type", event).put("data", data)));
        } catch (JSONException e) {
            return;
        }
        for (Member m : members.values()) {
            if (m.client != from) {
                final CCCoursewareInfo copy = new CCCoursewareInfo(event, copy(data));
                m.client.fire(CCOnCoursewareListener.class, l -> l.receiveCoursewareItem(copy));
            }
        }
    }

    /** The whiteboard items of the class, oldest first, as the snapshot route returns them. */
    public synchronized JSONArray coursewareSnapshots() {
        return new JSONArray(courseware);
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    // ---- inserted media ----

    /** A message of inserted media (play state, sync) for the other users. */
    synchronized void insertMedia(CCAtlasClient from, String message) {
        try {
            JSONObject json = new JSONObject(message);
            boolean sync = "media_sync".equals(json.optString("type"));
            for (Member m : members.values()) {
                if (m.client != from) {
                    final JSONObject copy = copy(json);
                    if (sync) {
                        m.client.fire(OnMediaSyncListener.class, l -> l.OnMediaSync(copy));
                    } else {
                        m.client.fire(OnInterludeMediaListener.class, l -> l.onInterlude(copy));
                    }
                }
            }
        } catch (JSONException e) {
            // a message the room cannot read reaches nobody
        }
    }

    /** The inserted media a later join finds (status 0 removes it). */
    synchronized void recordMedia(boolean video, int status, String src, String fileName, String mediaId) {
        JSONObject state = null;
        if (status != 0) {
            try {
                state = new JSONObject().put("status", String.valueOf(status)).put("src", src)
                        .put("filename", fileName).put("mediaid", mediaId);
            } catch (JSONException e) {
                return;
            }
        }
        if (video) {
            videoMedia = state;
        } else {
            audioMedia = state;
        }
    }

    synchronized JSONObject[] media() {
        return new JSONObject[]{audioMedia == null ? null : copy(audioMedia), videoMedia == null ? null : copy(videoMedia)};
    }

    // ---- roll call ----

    /** Starts a roll call of the given seconds, or ends the running one with 0. */
    @SuppressWarnings("unchecked")
    synchronized boolean rollCall(CCAtlasClient from, long seconds) {
        if (seconds <= 0) {
            rollCallId = null;
            for (Member m : members.values()) {
                if (m.user.getUserRole() == STUDENT) {
                    m.client.fire(OnReceiveNamedListener.class, l -> l.onReceived(0));
                }
            }
            return true;
        }
        if (!live) {
            return false;
        }
        rollCallId = nextId("rollcall_");
        ArrayList<String> asked = new ArrayList<>();
        for (Member m : members.values()) {
            if (m.user.getUserRole() == STUDENT) {
                asked.add(m.user.getUserId());
                m.client.fire(OnReceiveNamedListener.class, l -> l.onReceived((int) seconds));
            }
        }
        rollCalls.put(rollCallId, new List[]{asked, new ArrayList<String>()});
        from.fire(OnStartNamedListener.class, l -> l.onStartNamedResult(true, asked));
        return true;
    }

    public synchronized String rollCallId() {
        return rollCallId;
    }

    synchronized void answerRollCall(CCAtlasClient from) {
        Member m = member(from);
        List<String>[] call = rollCallId == null ? null : rollCalls.get(rollCallId);
        if (m == null || call == null || call[1].contains(m.user.getUserId())) {
            return;
        }
        call[1].add(m.user.getUserId());
        final ArrayList<String> answered = new ArrayList<>(call[1]);
        String userId = m.user.getUserId();
        for (Member other : members.values()) {
            if (other.user.getUserRole() != STUDENT) {
                other.client.fire(OnAnswerNamedListener.class, l -> l.onAnswered(userId, answered));
            }
        }
    }

    /** The result of a roll call as the roll-call route returns it, or null when unknown. */
    public synchronized JSONObject rollCallResult(String id) throws JSONException {
        List<String>[] call = rollCalls.get(id);
        if (call == null) {
            return null;
        }
        JSONArray absent = new JSONArray();
        for (String userId : call[0]) {
            if (!call[1].contains(userId)) {
                Member m = members.get(userId);
                absent.put(new JSONObject().put("userName", m == null ? userId : m.user.getUserName()));
            }
        }
        int asked = call[0].size();
        return new JSONObject().put("rollcallCount", asked).put("realRollcallCount", call[1].size())
                .put("notRollCallCount", absent.length())
                .put("rollcallRate", asked == 0 ? "0%" : call[1].size() * 100 / asked + "%")
                .put("notRollCallList", absent);
    }

    // ---- answer cards, ballots, brainstorms, timer ----

    public synchronized Vote startVote(String publisherId, int options, int type, int[] correct) {
        vote = new Vote(nextId("vote_"), publisherId, options, type);
        voteCorrect = correct;
        voteAnswers.clear();
        final Vote v = vote;
        for (Member m : students()) {
            m.client.fire(OnRollCallListener.class, l -> l.onStart(v));
        }
        return vote;
    }

    synchronized void answerVote(CCAtlasClient from, String voteId, List<Integer> options) {
        Member m = member(from);
        if (m != null && vote != null && vote.getVoteId().equals(voteId)) {
            voteAnswers.put(m.user.getUserId(), new ArrayList<>(options));
        }
    }

    /** Ends the answer card and gives everyone its result. */
    public synchronized VoteResult stopVote() {
        if (vote == null) {
            return null;
        }
        int[] counts = tally(voteAnswers, vote.getVoteCount());
        final VoteResult result = new VoteResult(vote.getVoteType(), counts, voteAnswers.size(), voteCorrect);
        final String id = vote.getVoteId();
        vote = null;
        for (Member m : members.values()) {
            m.client.fire(OnRollCallListener.class, l -> l.onStop(id));
            m.client.fire(OnRollCallListener.class, l -> l.onResult(result));
        }
        return result;
    }

    public synchronized Ballot startBallot(String title, List<String> options, int type) {
        ballot = new Ballot(nextId("ballot_"), type, title, options);
        ballotAnswers.clear();
        final Ballot b = ballot;
        for (Member m : students()) {
            m.client.fire(OnBallotListener.class, l -> l.onStart(b));
        }
        return ballot;
    }

    synchronized void answerBallot(CCAtlasClient from, String ballotId, List<Integer> options) {
        Member m = member(from);
        if (m != null && ballot != null && ballot.getBallotId().equals(ballotId)) {
            ballotAnswers.put(m.user.getUserId(), new ArrayList<>(options));
        }
    }

    public synchronized BallotResult stopBallot() {
        if (ballot == null) {
            return null;
        }
        List<String> options = new ArrayList<>();
        for (Ballot.Statisic s : ballot.getContent()) {
            options.add(s.getContent());
        }
        int[] counts = tally(ballotAnswers, options.size());
        final BallotResult result = new BallotResult(options, counts, ballotAnswers.size());
        final String id = ballot.getBallotId();
        ballot = null;
        for (Member m : members.values()) {
            m.client.fire(OnBallotListener.class, l -> l.onStop(id));
            m.client.fire(OnBallotListener.class, l -> l.onResult(result));
        }
        return result;
    }

    /** How many of the answers chose each of the options. */
    private static int[] tally(Map<String, List<Integer>> answers, int options) {
        int[] counts = new int[options];
        for (List<Integer> answer : answers.values()) {
            for (int option : answer) {
                if (option >= 0 && option < options) {
                    counts[option]++;
                }
            }
        }
        return counts;
    }

    public synchronized BrainStom startBrainStorm(String title, String content) {
        brainStom = new BrainStom(nextId("brain_"), title, content);
        brainStomAnswers.clear();
        final BrainStom b = brainStom;
        for (Member m : students()) {
            m.client.fire(OnBrainStomListener.class, l -> l.onStart(b));
        }
        return brainStom;
    }

    synchronized void answerBrainStorm(CCAtlasClient from, String id, String content) {
        Member m = member(from);
        if (m != null && brainStom != null && brainStom.getBrainStomID().equals(id)) {
            brainStomAnswers.put(m.user.getUserId(), content);
        }
    }

    /** Ends the brainstorm; the answers it collected, by user id. */
    synchronized Map<String, String> stopBrainStorm() {
        if (brainStom == null) {
            return null;
        }
        final String id = brainStom.getBrainStomID();
        brainStom = null;
        for (Member m : members.values()) {
            m.client.fire(OnBrainStomListener.class, l -> l.onStop(id));
        }
        return new LinkedHashMap<>(brainStomAnswers);
    }

    public synchronized void timer(long millis) {
        long start = System.currentTimeMillis();
        for (Member m : members.values()) {
            if (millis > 0) {
                m.client.fire(OnRoomTimerListener.class, l -> l.onTimer(millis, start));
            } else {
                m.client.fire(OnRoomTimerListener.class, l -> l.onStop());
            }
        }
    }

    private List<Member> students() {
        List<Member> list = new ArrayList<>();
        for (Member m : members.values()) {
            if (m.user.getUserRole() == STUDENT) {
                list.add(m);
            }
        }
        return list;
    }

    // ---- rewards ----

    synchronized int cups(String userId) {
        Integer n = cups.get(userId);
        return n == null ? 0 : n;
    }

    /** A cup for one user, or for every student when userId is null. */
    public synchronized void cup(String userId) {
        List<Member> to = new ArrayList<>();
        if (userId == null) {
            to.addAll(students());
        } else if (members.containsKey(userId)) {
            to.add(members.get(userId));
        }
        for (Member target : to) {
            String id = target.user.getUserId();
            cups.put(id, cups(id) + 1);
            final SendReward reward = new SendReward(id, target.user.getUserName());
            for (Member m : members.values()) {
                if (userId == null) {
                    m.client.fire(OnSendCupListener.class, l -> l.onSendCups(reward));
                } else {
                    m.client.fire(OnSendCupListener.class, l -> l.onSendCup(reward));
                }
            }
        }
    }

    // ---- groups ----

    synchronized boolean groupsOpen() {
        return !groups.isEmpty();
    }

    private String groupOf(String userId) {
        for (CCGroupInfo g : groups) {
            for (CCUser u : g.getUserList()) {
                if (u.getUserId().equals(userId)) {
                    return String.valueOf(g.getGroupName());
                }
            }
        }
        return "";
    }

    synchronized CCGroupListInfo groupInfo() {
        List<CCUser> free = new ArrayList<>();
        for (Member m : students()) {
            if (groupOf(m.user.getUserId()).isEmpty()) {
                free.add(m.user.copy());
            }
        }
        List<CCGroupInfo> list = new ArrayList<>();
        for (CCGroupInfo g : groups) {
            CCGroupInfo copy = new CCGroupInfo();
            copy.setGroupName(g.getGroupName());
            for (CCUser u : g.getUserList()) {
                if (members.containsKey(u.getUserId())) {
                    copy.getUserList().add(members.get(u.getUserId()).user.copy());
                }
            }
            list.add(copy);
        }
        return new CCGroupListInfo(students().size(), free, list);
    }

    /** mode 1 saves the groups, mode 0 ends grouping. */
    synchronized void saveGroups(int mode, List<CCGroupInfo> list) {
        groups = new ArrayList<>();
        if (mode != 0) {
            for (CCGroupInfo g : list) {
                CCGroupInfo copy = new CCGroupInfo();
                copy.setGroupName(g.getGroupName());
                for (CCUser u : g.getUserList()) {
                    copy.getUserList().add(u.copy());
                }
                groups.add(copy);
            }
        }
        for (Member m : members.values()) {
            m.client.fire(CCInteractListener.class, l -> l.roomGroup(mode));
        }
        pushUsers();
    }

    synchronized CCUser groupUser(String userId) {
        String group = groupOf(userId);
        if (group.isEmpty()) {
            return null;
        }
        CCUser u = new CCUser();
        u.setUserId(userId);
        u.setGroupName(group);
        return u;
    }

    // ---- smart-pen practice ----

    public synchronized CCPracticeInfo practice() {
        return new CCPracticeInfo(practice.getRoomPracticingStatus(), practice.getStartTime(), practice.getTeacherSubUserId());
    }

    public synchronized void practice(String teacherId, boolean on) {
        practice = new CCPracticeInfo(on ? 1 : 0, on ? System.currentTimeMillis() : 0, on ? teacherId : "");
        for (Member m : members.values()) {
            m.client.fire(CCInteractListener.class, l -> l.practice(on ? 1 : 0, on ? teacherId : ""));
        }
    }

    /**
     * A student's pen that connects ("1") during a practice is the one the teacher follows: every
     * user hears practiceSub(teacher, that student), and the pen's strokes go to the teacher too.
     */
    synchronized void penStatus(CCAtlasClient from, String status) {
        Member me = member(from);
        Member teacher = teacher();
        if (me == null || teacher == null || practice.getRoomPracticingStatus() != 1 || !"1".equals(status)) {
            return;
        }
        String teacherId = teacher.user.getUserId(), userId = me.user.getUserId();
        practice = new CCPracticeInfo(1, practice.getStartTime(), userId);
        for (Member m : members.values()) {
            m.client.fire(CCInteractListener.class, l -> l.practiceSub(teacherId, userId));
        }
    }

    /** A pen stroke or page of a practice, for the users it names. */
    synchronized void practiceMessage(List<String> to, String owner, String key, JSONObject message, boolean draw) {
        if (draw) {
            List<JSONObject> list = practiceDraws.get(owner + "|" + key);
            if (list == null) {
                list = new ArrayList<>();
                practiceDraws.put(owner + "|" + key, list);
            }
            list.add(message);
        }
        String text = message.toString();
        for (String userId : to) {
            Member m = members.get(userId);
            if (m != null) {
                m.client.fire(CCPracticeListener.class, draw ? l -> l.onDraw(text) : l -> l.pageChange(text));
            }
        }
    }

    /** The strokes a user drew with the pen on a doc page ("docId_page"). */
    public synchronized List<JSONObject> practiceDraws(String userId, String docPage) {
        List<JSONObject> list = practiceDraws.get(userId + "|" + docPage);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<>(list);
    }
}
