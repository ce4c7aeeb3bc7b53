/*
 * Loads the saved courseware snapshots of a room's live session with a GET of room_id and live_id,
 * and rebuilds them as CCCoursewareInfo objects. The body goes through parseSnapshots, and the
 * listener overrides forward the outcome to the callback unchanged. Unlike the list request, each
 * entry here carries its own type rather than a fixed mark.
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

public class CoursewareSnapshotRequest extends CCBaseRequest implements RequestListener {
    private final String TAG = CoursewareSnapshotRequest.class.getSimpleName();

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return parseSnapshots(body);
    }

    public CoursewareSnapshotRequest(String room_id, String live_id, CCRequestCallback<List<CCCoursewareInfo>> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", room_id);
        params.put("live_id", live_id);
        onGet("https://event.example/api/interact/snapshot", params, this);
    }

    public List<CCCoursewareInfo> parseSnapshots(JSONObject jsonObject) {
        Tools.log(TAG, "CCCoursewareHistoryRequest:" + jsonObject.toString() + "\n");
        // A status of 0 takes the success path, and so does a missing status, since optInt then
        // gives 0. Otherwise err_msg is kept in responseMessage and null is returned.
        if (jsonObject.optInt("status") == 0) {
            responseCode = 0;
            List<CCCoursewareInfo> data = new ArrayList<>();
            JSONArray array = jsonObject.optJSONObject("data").optJSONArray("snapshots");
            for (int i = 0; i < array.length(); i++) {
                JSONObject snapshot = array.optJSONObject(i);
                // Null array elements and snapshots without a value object are skipped, so the
                // result can be shorter than the snapshots array. For example, three entries where
                // one lacks value yield two infos.
                if (snapshot != null) {
                    JSONObject value = snapshot.optJSONObject("value");
                    if (value != null) {
                        // A missing type becomes an empty mark, and a missing data object reaches
                        // the constructor as null.
                        String mark = value.optString("type");
                        JSONObject info = value.optJSONObject("data");
                        CCCoursewareInfo coursewareInfo = new CCCoursewareInfo(mark, info);
                        data.add(coursewareInfo);
                    }
                }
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
