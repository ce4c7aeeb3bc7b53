/*
 * Posts a speaking rotation setting for a room and reports back the rotation period the server
 * confirms. parseRotatePeriod reduces the reply to one Integer, which reaches the raw callback
 * through onRequestSuccess.
 */
package com.bokecc.room.drag.api.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class SpeakRotateRequest extends CCBaseRequest implements RequestListener{

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_3 = 3;

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return parseRotatePeriod(body);
    }

    public SpeakRotateRequest(String userid, String roomid, int status, int period, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("roomid", roomid);
        params.put("status", status);
        // amount is sent as the string "1", while status and period are sent as ints.
        params.put("amount", "1");
        params.put("period", period);
        onPost("https://api.example/cloudclass-core-api/api/user/speak/rotate", params, this);
    }

    /**
     * Only a status equal to CODE_1 yields the period. For example, {"status":1,"period":30} gives
     * 30, and {"status":1} gives 0 because optInt defaults to 0. A null body or any other status
     * gives -1.
     */
    public Integer parseRotatePeriod(JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.optInt("status") == CODE_1) {
            return jsonObject.optInt("period");
        }
        return -1;

    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

}
