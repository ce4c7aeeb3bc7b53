package com.bokecc.room.drag.api.request;

import android.content.Context;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.room.drag.model.CommonListJson;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fetches one page of a list. The reply's data holds docs (items of itemType), current and pages.
 */
public class CommonListRequest extends CCBaseRequest implements RequestListener {

    private final int page;
    private final Type itemType;

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return parseList(body);
    }

    public CommonListRequest(Context context, int page, String url, HashMap<String, Object> params, Type itemType, CCRequestCallback<CommonListJson> callback) {
        super(callback);
        this.page = page;
        this.itemType = itemType;
        onGet(url, params, this);
    }

    /**
     * Accepts the data object itself or a body that wraps it in "data". Missing current or pages
     * read as the requested page, so the list counts as ending there.
     */
    public CommonListJson parseList(JSONObject body) {
        JSONObject data = body.has("docs") ? body : body.optJSONObject("data");
        CommonListJson list = new CommonListJson();
        list.setDocs(new Gson().fromJson(data.optString("docs", "[]"), itemType));
        list.setCurrent(data.optInt("current", page));
        list.setPages(data.optInt("pages", page));
        responseCode = 0;
        return list;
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
