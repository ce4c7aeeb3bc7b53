/*
 * Part of the live-classroom SDK stand-in (no registry serves the SDK): plays the teacher's side
 * of a room when no teacher teaches from the app, through the same client calls the teacher's
 * room makes (login, join, startLive, publish, ...). A room whose description says "live" gets one
 * as soon as a student comes in; tests make one to start what a teacher starts (answer cards,
 * ballots, brainstorms, the timer, inviting to the mic, rewards, docs and strokes).
 */
package com.bokecc.sskt.base;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInTeacher {
    private static final Map<String, StandInTeacher> STANDING_IN = new HashMap<>();

    public final CCAtlasClient client = new CCAtlasClient();
    private int strokes;

    private StandInTeacher() {
    }

    /** Starts the room's teacher when the room has none; its class starts when it has joined. */
    static void standIn(final Classroom room) {
        synchronized (STANDING_IN) {
            if (room.hasTeacher() || STANDING_IN.containsKey(room.roomId)) {
                return;
            }
            STANDING_IN.put(room.roomId, null);
        }
        JSONObject desc = room.desc;
        enter(room.roomId, desc.optString("teacherId", "teacher_" + room.roomId), desc.optString("teacher", "老师"),
                new CCAtlasCallBack<StandInTeacher>() {
                    @Override
                    public void onSuccess(StandInTeacher teacher) {
                        synchronized (STANDING_IN) {
                            STANDING_IN.put(room.roomId, teacher);
                        }
                        teacher.startClass(null);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        synchronized (STANDING_IN) {
                            STANDING_IN.remove(room.roomId);
                        }
                    }
                });
    }

    /** The teacher standing in for a room, or null. */
    public static StandInTeacher of(String roomId) {
        synchronized (STANDING_IN) {
            return STANDING_IN.get(roomId);
        }
    }

    /** A teacher logs into a room and joins it. */
    public static void enter(String roomId, final String userId, String name, final CCAtlasCallBack<StandInTeacher> cb) {
        final StandInTeacher teacher = new StandInTeacher();
        teacher.client.login(roomId, userId, Classroom.TEACHER, name, "", new CCAtlasCallBack<String>() {
            @Override
            public void onSuccess(String session) {
                teacher.client.join(session, userId, "", false, new CCAtlasCallBack<CCInteractBean>() {
                    @Override
                    public void onSuccess(CCInteractBean bean) {
                        cb.onSuccess(teacher);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        cb.onFailure(code, msg);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                cb.onFailure(code, msg);
            }
        });
    }

    /** Starts the class and the teacher's stream. */
    public void startClass(final CCAtlasCallBack<Void> cb) {
        client.startLive(1, new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
                client.publish(cb);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (cb != null) {
                    cb.onFailure(code, msg);
                }
            }
        });
    }

    /** Ends the class and leaves the room. */
    public void leave() {
        client.unpublish(null);
        client.leave(null);
        synchronized (STANDING_IN) {
            STANDING_IN.values().remove(this);
        }
    }

    private Classroom room() {
        return client.room();
    }

    /** type 0 single choice; correct lists the right options in ascending order. */
    public Vote startVote(int options, int type, int... correct) {
        return room().startVote(client.getUserIdInPusher(), options, type, correct);
    }

    public VoteResult stopVote() {
        return room().stopVote();
    }

    /** type 0 single choice. */
    public Ballot startBallot(String title, int type, String... options) {
        return room().startBallot(title, Arrays.asList(options), type);
    }

    public BallotResult stopBallot() {
        return room().stopBallot();
    }

    public BrainStom startBrainStorm(String title, String content) {
        return room().startBrainStorm(title, content);
    }

    /** The answers by user id. */
    public Map<String, String> stopBrainStorm() {
        return room().stopBrainStorm();
    }

    public void startTimer(long seconds) {
        room().timer(seconds * 1000);
    }

    public void stopTimer() {
        room().timer(0);
    }

    public boolean invite(String userId) {
        return room().invite(userId);
    }

    public void reward(String userId) {
        client.ccSendCupData(userId, "");
    }

    public void practice(boolean on) {
        room().practice(client.getUserIdInPusher(), on);
    }

    /**
     * Opens a library doc on the board, full size, at page 0: the dom "add" and the page, as the
     * teacher's board sends them. Pages are picDomain/image/docRoomId/docId/page.jpg.
     */
    public void openDoc(String docId, String name, int pageSize, String picDomain, String docRoomId) {
        try {
            String url = picDomain + "/image/" + docRoomId + "/" + docId + "/0.jpg";
            JSONObject property = new JSONObject().put("docid", docId).put("fileName", name).put("pageTitle", name)
                    .put("totalPage", pageSize).put("page", 0).put("url", url).put("useSDK", false).put("mode", 0)
                    .put("userid", client.getUserIdInPusher()).put("flag", "enlarge");
            JSONObject position = new JSONObject().put("left", 0).put("top", 0).put("width", 1).put("height", 1).put("zIndex", 1);
            JSONObject value = new JSONObject().put("type", "docDone").put("operation", "add").put("rid", docId)
                    .put("receiveTime", System.currentTimeMillis())
                    .put("data", new JSONObject().put("display", 3).put("pptDisplay", 0).put("position", position).put("property", property));
            client.sendDocOperator(new JSONObject().put("action", "dom_operate_message")
                    .put("message_from", client.getUserIdInPusher()).put("value", value).toString());
            client.socket().socketdocPageChange(docId, name, pageSize, url, false, 0, 0, 1, 0, client.getLiveTime());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void turnPage(String docId, String name, int pageSize, String picDomain, String docRoomId, int page) {
        String url = picDomain + "/image/" + docRoomId + "/" + docId + "/" + page + ".jpg";
        client.socket().socketdocPageChange(docId, name, pageSize, url, false, 0, 0, 1, page, client.getLiveTime());
    }

    /** A pen line on a doc page through points given as fractions of the page (x0, y0, x1, ...). */
    public String drawLine(String docId, int page, String color, double... xy) {
        try {
            JSONArray draw = new JSONArray();
            for (int i = 0; i + 1 < xy.length; i += 2) {
                draw.put(new JSONObject().put("x", xy[i]).put("y", xy[i + 1]));
            }
            String drawId = client.getUserIdInPusher() + "_" + (++strokes);
            JSONObject data = new JSONObject().put("docid", docId).put("page", page).put("drawid", drawId).put("type", 2)
                    .put("color", color).put("alpha", 1).put("thickness", 2).put("viewerid", client.getUserIdInPusher())
                    .put("draw", draw);
            client.socket().sendDraw(new JSONObject().put("action", "draw").put("time", System.currentTimeMillis())
                    .put("value", new JSONObject().put("docid", docId).put("data", data)));
            return drawId;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
