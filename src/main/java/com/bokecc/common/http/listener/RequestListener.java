/*
 * Callback a network request uses to turn the JSON response body into a result object and to
 * report success, failure with a code and message, custom code handling or cancellation.
 */
package com.bokecc.common.http.listener;

import org.json.JSONObject;

/**
 * @category 网络请求回调：先解析返回体，再按结果回调
 *
 */
public interface RequestListener {

    /** 解析返回体，返回值交给 onRequestSuccess */
    Object onParserBody(JSONObject body) throws Exception;

    void onRequestSuccess(Object data);

    void onRequestFailed(int code, String message);

    /** 返回 true 表示该返回码已自行处理 */
    boolean onHandleCode(int code, String message, Object data);

    void onRequestCancel();
}
