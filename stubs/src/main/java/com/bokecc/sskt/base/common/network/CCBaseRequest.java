/*
 * Stand-in for the live-classroom SDK's HTTP request base (no registry serves the SDK). A request
 * goes to the replacement server (StandInServer maps the fixed hosts) on a background thread; the
 * reply is handled on the main thread. A body {"result":"OK","data":{...}} is the server's
 * envelope: result OK sets responseCode 0 and data goes to onParserBody; any other result fails
 * with errorCode/errorMsg. A body without the envelope goes to onParserBody whole, and the request
 * class sets responseCode (0 for success) and responseMessage itself.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

public abstract class CCBaseRequest<T> {
    protected CCRequestCallback<T> callback;
    protected int responseCode = -1;
    protected String responseMessage;
    private boolean cancelled;

    public CCBaseRequest() {
    }

    public CCBaseRequest(CCRequestCallback<T> callback) {
        this.callback = callback;
    }

    protected void onGet(String url, Map<String, Object> params, RequestListener listener) {
        send("GET", url, params, listener);
    }

    protected void onPost(String url, Map<String, Object> params, RequestListener listener) {
        send("POST", url, params, listener);
    }

    /** The reply of a cancelled request reaches only onRequestCancel. */
    public void cancleRequest() {
        cancelled = true;
    }

    private void send(String method, String url, Map<String, Object> params, final RequestListener listener) {
        StandInServer.call(method, url, params, new StandInServer.Reply() {
            @Override
            public void onReply(int status, String body) {
                handle(status, body, listener);
            }
        });
    }

    private void handle(int status, String body, RequestListener listener) {
        if (cancelled) {
            listener.onRequestCancel();
            return;
        }
        if (status < 200 || status >= 300) {
            listener.onRequestFailed(status, status < 0 ? "网络连接失败：" + body : body);
            return;
        }
        Object data;
        try {
            JSONObject json = new JSONObject(body);
            JSONObject payload = json;
            if (json.has("result")) {
                if (!"OK".equals(json.optString("result"))) {
                    responseCode = json.optInt("errorCode", 1);
                    responseMessage = json.optString("errorMsg");
                    if (!listener.onHandleCode(responseCode, responseMessage, null)) {
                        listener.onRequestFailed(responseCode, responseMessage);
                    }
                    return;
                }
                responseCode = 0;
                if (json.optJSONObject("data") != null) {
                    payload = json.optJSONObject("data");
                }
            }
            data = listener.onParserBody(payload);
        } catch (Exception e) {
            listener.onRequestFailed(-2, "数据解析失败：" + e.getMessage());
            return;
        }
        if (responseCode == 0) {
            listener.onRequestSuccess(data);
        } else if (!listener.onHandleCode(responseCode, responseMessage, data)) {
            listener.onRequestFailed(responseCode, responseMessage == null ? "请求失败" : responseMessage);
        }
    }
}
