/*
 * Uploads a file together with the current room id to a fixed endpoint. upload starts the request
 * from the private constructor. onParserBody pulls the URL out of the reply and records success or
 * failure in responseCode and responseMessage. The success and failure hooks pass the outcome to
 * the caller's callback.
 */
package com.bokecc.room.drag.api.util;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.network.CCBaseRequest;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Uploads a chat picture; the callback gets the URL the server stores it under.
 */
public class ImageUploader extends CCBaseRequest implements RequestListener {

    private final CCAtlasCallBack<String> uploadCallback;

    private ImageUploader(File file, CCAtlasCallBack<String> callback) {
        uploadCallback = callback;
        HashMap<String, Object> params = new HashMap<>();
        // The room id is read when the upload starts, not when the reply arrives.
        params.put("roomid", CCAtlasClient.getInstance().getRoomId());
        params.put("file", file);
        onPost("https://api.example/api/chat/image/upload", params, this);
    }

    public static void upload(File file, CCAtlasCallBack<String> callback) {
        new ImageUploader(file, callback);
    }

    /**
     * Reads data.url, or url when the body is the data object itself. A reply without a url fails.
     */
    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // A "data" object is used when present; otherwise fields are read from the top level.
        JSONObject data = body.optJSONObject("data") != null ? body.optJSONObject("data") : body;
        String url = data.optString("url");
        // optString gives "" for a missing url, so an absent field and an empty one both fail with
        // code 1.
        if (url.isEmpty()) {
            responseCode = 1;
            responseMessage = "图片上传失败";
        } else {
            responseCode = 0;
        }
        return url;
    }

    @Override
    public void onRequestSuccess(Object data) {
        // The cast holds because onParserBody returns the String from optString.
        uploadCallback.onSuccess((String) data);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        uploadCallback.onFailure(code, message);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
