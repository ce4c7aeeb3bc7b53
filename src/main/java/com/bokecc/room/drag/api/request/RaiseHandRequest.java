/*
 * Posts a raise-hand action for a user in a room's live session and passes the server's reply body
 * back untouched. The type is fixed to long_hand and record is always sent as true, so callers
 * choose only who raises a hand and where.
 */
package com.bokecc.room.drag.api.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class RaiseHandRequest extends CCBaseRequest implements RequestListener {

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return parseRaiseHandResponse(body);
    }

    /**
     * The callback is a raw CCRequestCallback, so onSuccess receives the JSONObject without any
     * type checking.
     */
    public RaiseHandRequest(String userId, String userName, String roomId, String liveId, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("hand_user_id", userId);
        params.put("hand_user_name", userName);
        params.put("room_id", roomId);
        params.put("live_id", liveId);
        params.put("type", "long_hand");
        params.put("record", true);

        onPost("https://api.example/cloudclass-core-api/api/user/interactive/raiseHand", params, this);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }

    /**
     * Returns the body as is; it declares Exception but throws nothing itself.
     */
    public JSONObject parseRaiseHandResponse(JSONObject jsonObject) throws Exception {
        return jsonObject;
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }


}
