/*
 * Fetches a user's drawing practice for a live session, optionally for one page, and merges page
 * details and stroke records into one CCDotDocInfo. parseDrawingInfo copies the page fields from
 * dotInfo and repackages each list entry as draw data. onRequestSuccess casts the result back and
 * hands it to the callback.
 */
package com.bokecc.room.drag.api.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.room.drag.model.CCDotDocInfo;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawingInfoRequest extends CCBaseRequest<CCDotDocInfo> implements RequestListener {
    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return parseDrawingInfo(body);
    }

    public DrawingInfoRequest(String accountId, String liveId, String userId, String pageSerial, CCRequestCallback<CCDotDocInfo> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("liveId", liveId);
        params.put("userId", userId);
        // TextUtils.isEmpty is true for both null and "", so in either case the pageSerial key is
        // left out of the query.
        if (!TextUtils.isEmpty(pageSerial))
            params.put("pageSerial", pageSerial);
        onGet("https://api.example/cloudclass-core-api/api/user/draw/practice/drawing_info", params, this);
    }

    public CCDotDocInfo parseDrawingInfo(JSONObject jsonObject) {
        CCDotDocInfo doc = new CCDotDocInfo();
        if (jsonObject != null) {
            JSONObject dot = jsonObject.optJSONObject("dotInfo");
            // Without dotInfo the page fields stay unset, but draw data is still built from the
            // list.
            if (dot != null) {
                doc.setDocId(dot.optString("docId"));
                doc.setDocName(dot.optString("docName"));
                doc.setDotWidth(dot.optInt("dotWidth"));
                doc.setDotHeight(dot.optInt("dotHeight"));
                doc.setPageSerial(dot.optString("pageSerial"));
                doc.setPageIndex(dot.optInt("pageIndex"));
                doc.setTotalPage(dot.optInt("totalPage"));
                doc.setUrl(dot.optString("url"));
                doc.setPicDomain(dot.optString("picDomain"));
            }
            JSONArray drawData = new JSONArray();
            JSONArray array = jsonObject.optJSONArray("list");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = new JSONObject();
                    JSONObject jsonObj = array.optJSONObject(i);
                    try {
                        // Each entry gets a thickness of 2 written into the response object
                        // itself, and is then stored as JSON text under "data". For example,
                        // {"x":1} becomes a wrapper whose data is the text of an object holding x
                        // and thickness 2.
                        jsonObj.put("thickness", 2);
                        data.put("data", jsonObj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The wrapper is appended even if a put failed, so drawData keeps one element
                    // per list entry.
                    drawData.put(data);
                }
            }
            // drawData is set whenever the body is not null, as an empty array when list is
            // missing or empty.
            doc.setDrawData(drawData);
        }
        return doc;
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess((CCDotDocInfo) data);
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
