/*
 * Posts a lock or unlock of speaking in a room for a user and returns the server's reply body to
 * the callback unchanged. The lock flag travels as a boolean parameter, so this one class covers
 * both directions.
 */
package com.bokecc.room.drag.api.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class SpeakLockRequest extends CCBaseRequest implements RequestListener {

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return parseLockResponse(body);
    }

    public SpeakLockRequest(String userid, String roomid, boolean lock, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("roomid", roomid);
        params.put("lock", lock);
        onPost("https://api.example/api/user/speak/lock", params, this);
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
     * The body is passed through without reading any field, so interpreting its status is left to
     * whoever handles the callback.
     */
    public JSONObject parseLockResponse(JSONObject object) {
        return object;
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }


}
