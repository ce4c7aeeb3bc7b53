/*
 * Fetches the courseware list for one room and material with a GET carrying room_id, material_id
 * and nonce, and turns the reply into CCCoursewareInfo objects. onParserBody hands the body to
 * parseCoursewareList. The listener methods pass success or failure straight to the callback given
 * to the constructor.
 */
package com.bokecc.room.drag.api.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoursewareListRequest extends CCBaseRequest implements RequestListener {

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return parseCoursewareList(body);
    }

    public CoursewareListRequest(String room_id, String material_id, String nonce, CCRequestCallback<List<CCCoursewareInfo>> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", room_id);
        params.put("material_id", material_id);
        params.put("nonce", nonce);
        // This object is the RequestListener for the GET, so parsing and result delivery run
        // through the overrides in this class.
        onGet("https://event.example/api/interact/detail", params, this);
    }

    public List<CCCoursewareInfo> parseCoursewareList(JSONObject jsonObject) {
        Tools.log("CCCoursewareListRequest:" + jsonObject.toString() + "\n");
        // optInt yields 0 when status is missing or not numeric, so a reply without a status takes
        // the success path. Any other value stores err_msg in responseMessage, and the method
        // returns null.
        if (jsonObject.optInt("status") == 0) {
            responseCode = 0;
            List<CCCoursewareInfo> data = new ArrayList<>();
            JSONArray array = jsonObject.optJSONObject("data").optJSONArray("value");

            for (int i = 0; i < array.length(); i++) {
                JSONObject courseware = array.optJSONObject(i);
                // Every entry gets the fixed mark "add". An element that is not an object reaches
                // the constructor as null.
                CCCoursewareInfo coursewareInfo = new CCCoursewareInfo("add", courseware);
                data.add(coursewareInfo);
            }

            return data;
        } else {
            responseMessage = jsonObject.optString("err_msg");
        }

        return null;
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
