/*
 * Looks up one document page by its page serial for an account and maps the reply onto a
 * CCDotDocInfo. onRequestSuccess casts the result back to CCDotDocInfo for the typed callback, and
 * failures go to onFailure unchanged.
 */
package com.bokecc.room.drag.api.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.room.drag.model.CCDotDocInfo;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class DotDocInfoRequest extends CCBaseRequest<CCDotDocInfo> implements RequestListener {

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return parseDocInfo(body);
    }

    public DotDocInfoRequest(String userid, String pageSerial, CCRequestCallback<CCDotDocInfo> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        // The userid argument is sent under the account_id key.
        params.put("account_id", userid);
        params.put("pageSerial", pageSerial);
        onGet("https://api.example/cloudclass-core-api/api/document/queryDocInfo", params, this);
    }

    /**
     * Fields are read from the top level of the body, not from a nested object as in the drawing
     * info reply. Missing strings come out empty and missing numbers as 0. A null body yields a
     * CCDotDocInfo with nothing set, so this method never returns null.
     */
    public CCDotDocInfo parseDocInfo(JSONObject object) {
        CCDotDocInfo doc = new CCDotDocInfo();
        if (object != null) {
            doc.setDocId(object.optString("docId"));
            doc.setDocName(object.optString("docName"));
            doc.setDotWidth(object.optInt("dotWidth"));
            doc.setDotHeight(object.optInt("dotHeight"));
            doc.setPageSerial(object.optString("pageSerial"));
            doc.setPageIndex(object.optInt("pageIndex"));
            doc.setTotalPage(object.optInt("totalPage"));
            doc.setUrl(object.optString("url"));
            doc.setPicDomain(object.optString("picDomain"));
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
