/*
 * Requests the live document information for a room, user and live session, and hands the raw
 * reply to the caller as JSON text. It keeps its own ResultCallback instead of passing one to the
 * base constructor. Both result paths check that callback for null, so a caller may pass none.
 */
package com.bokecc.room.drag.api.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.network.CCBaseRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class DocumentInfosRequest extends CCBaseRequest implements RequestListener {

    /**
     * This field is null until the constructor assigns it, and the listener methods below read
     * only this field.
     */
    ResultCallback<String> callback = null;

    public DocumentInfosRequest(String roomId, String userid, String liveId, ResultCallback<String> callback) {
        this.callback = callback;
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("userid", userid);
        params.put("liveId", liveId);
        onGet("https://event.example/api/documents/live/infos", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // The code is set to 0 for every body, without reading any status in it.
        responseCode = 0;
        return body;
    }

    @Override
    public void onRequestSuccess(Object data) {
        Tools.log("CCGetAllDialogRequest", "onRequestSuccess");
        // The parsed body is the JSONObject itself, so toString delivers its JSON text.
        if (callback != null) callback.onSuccess(data.toString());
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (callback != null) callback.onFailure(code, message);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

    /**
     * 数据回调
     *
     * @param <T>
     */
    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onFailure(int status, String msg);
    }

}
