/*
 * Stand-in for the live-classroom SDK's doc socket (no registry serves the SDK): page turns, PPT
 * steps and strokes of the docs on the board go through it to the other users of the room, and
 * the room keeps the strokes as the doc history.
 */
package com.bokecc.sskt.base.socket;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.Classroom;
import com.bokecc.sskt.base.socket.listener.CCDocSocketListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCSocketManager {
    private final CCAtlasClient client;

    public CCSocketManager(CCAtlasClient client) {
        this.client = client;
    }

    /** The app's client's socket. */
    public static CCSocketManager getInstance() {
        return CCAtlasClient.getInstance().socket();
    }

    public void setDocSocketListener(CCDocSocketListener listener) {
        client.listen(CCDocSocketListener.class, listener);
    }

    /** A doc shown at a page (step is the PPT animation step) for the other users. */
    public void socketdocPageChange(String docId, String fileName, int totalPage, String url, boolean useSDK, int step,
                                    int mode, int zIndex, int page, String liveTime) {
        Classroom room = client.room();
        if (room == null) {
            return;
        }
        try {
            JSONObject value = new JSONObject().put("docid", docId).put("fileName", fileName).put("pageTitle", fileName)
                    .put("totalPage", totalPage).put("url", url).put("useSDK", useSDK).put("step", step)
                    .put("mode", mode).put("zIndex", zIndex).put("page", page)
                    .put("msgid", docId + "_" + client.getUserIdInPusher() + "_" + System.nanoTime());
            room.pageChange(client, new JSONObject().put("action", "page_change").put("time", liveTime).put("value", value));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A stroke event (see Classroom.draw) for the other users. */
    public void sendDraw(JSONObject message) {
        if (client.room() != null) {
            client.room().draw(client, message);
        }
    }

    public void sendPPTAnimation(String message) {
        if (client.room() != null) {
            client.room().pptStep(client, message);
        }
    }

    /** The strokes of the class so far, by doc id. */
    public HashMap<String, JSONArray> getDrawHistory() {
        return client.room() == null ? new HashMap<String, JSONArray>() : client.room().drawHistory();
    }
}
