/*
 * Stand-in for the live-classroom SDK's chat (no registry serves the SDK): messages and pictures
 * reach every user of the room, the sender included; gagging one user or the room; the teacher's
 * room-wide mic switch and sending everyone off the mic.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.Classroom;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.common.network.StandInServer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CCChatManager {
    private final CCAtlasClient client;

    public CCChatManager(CCAtlasClient client) {
        this.client = client;
    }

    /** The app's client's chat. */
    public static CCChatManager getInstance() {
        return CCAtlasClient.getInstance().chat();
    }

    public interface OnChatListener {
        void onReceived(CCUser user, ChatMsg msg, boolean self);

        void onError(String msg);
    }

    public interface OnGagListener {
        void onChatGagOne(String userId, boolean isGag);

        void onChatGagAll(boolean isGag);
    }

    public void setOnChatListener(OnChatListener listener) {
        client.listen(OnChatListener.class, listener);
    }

    public void setOnGagListener(OnGagListener listener) {
        client.listen(OnGagListener.class, listener);
    }

    public void cancelChatListener() {
        client.listen(OnChatListener.class, null);
        client.listen(OnGagListener.class, null);
    }

    public void sendMsg(String text) {
        if (client.room() != null) {
            client.room().chat(client, 0, text);
        }
    }

    /** Sends a picture: a local file is uploaded to the server first, a URL goes as it is. */
    public void sendPic(String picture) {
        final Classroom room = client.room();
        if (room == null) {
            return;
        }
        File file = new File(picture);
        if (!file.isFile()) {
            room.chat(client, 1, picture);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", room.roomId());
        params.put("file", file);
        StandInServer.call("POST", "https://api.example/api/chat/image/upload", params, (status, body) -> {
            try {
                room.chat(client, 1, new JSONObject(body).getJSONObject("data").getString("url"));
            } catch (Exception e) {
                client.fire(OnChatListener.class, l -> l.onError("图片上传失败"));
            }
        });
    }

    /** This user may not chat (gagged alone or with the room). */
    public boolean isGag() {
        Classroom room = client.room();
        return room != null && room.isGagged(client.getUserIdInPusher());
    }

    public boolean isRoomGag() {
        return client.room() != null && client.room().isGagAll();
    }

    public void gagAll(CCChatCallBack<Void> cb) {
        gag(true, cb);
    }

    public void cancelGagAll(CCChatCallBack<Void> cb) {
        gag(false, cb);
    }

    private void gag(boolean gag, CCChatCallBack<Void> cb) {
        Classroom room = client.room();
        if (room == null || client.getRole() == Classroom.STUDENT) {
            done(cb, "没有禁言的权限");
            return;
        }
        room.gag(null, gag);
        done(cb, null);
    }

    /** Opens (true) or closes every student's mic. */
    public void changeRoomAudioState(boolean allow, CCChatCallBack<Void> cb) {
        Classroom room = client.room();
        if (room == null || client.getRole() == Classroom.STUDENT) {
            done(cb, "没有操作的权限");
            return;
        }
        room.allowAllAudio(allow);
        done(cb, null);
    }

    public void allKickDownMai(CCChatCallBack<Void> cb) {
        Classroom room = client.room();
        if (room == null || client.getRole() == Classroom.STUDENT) {
            done(cb, "没有操作的权限");
            return;
        }
        room.allDownMic();
        done(cb, null);
    }

    private static void done(CCChatCallBack<Void> cb, String error) {
        StandInServer.post(() -> {
            if (error == null) {
                cb.onSuccess(null);
            } else {
                cb.onFailure(error);
            }
        });
    }
}
