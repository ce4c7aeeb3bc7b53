/*
 * Reads the result of one roll call in a live session and builds a RollCallEndBean. The bean holds
 * the counts, the rate and the names of the users listed as not roll-called. parseRollCall does
 * the mapping, and onRequestSuccess casts its result back for the typed callback.
 */
package com.bokecc.room.drag.api.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.room.drag.model.RollCallEndBean;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RollCallRequest extends CCBaseRequest<RollCallEndBean> implements RequestListener {

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return parseRollCall(body);
    }

    /**
     * Both ids are sent as query parameters of a GET.
     */
    public RollCallRequest(String liveId, String rollcallId, CCRequestCallback<RollCallEndBean> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("rollcallId", rollcallId);
        onGet("https://api.example/cloudclass-core-api/api/user/rollcalls/get", params, this);
    }

    /**
     * A null body gives a bean with nothing set. Otherwise any count missing from the reply
     * becomes 0, and rollcallRate is kept as a string, empty when absent.
     */
    public RollCallEndBean parseRollCall(JSONObject object) {
        RollCallEndBean rollcall = new RollCallEndBean();
        if (object != null) {
            rollcall.setRollcallCount(object.optInt("rollcallCount"));
            rollcall.setRealRollcallCount(object.optInt("realRollcallCount"));
            rollcall.setNotRollCallCount(object.optInt("notRollCallCount"));
            rollcall.setRollcallRate(object.optString("rollcallRate"));

            JSONArray notRollCallList = object.optJSONArray("notRollCallList");
            ArrayList<RollCallEndBean.NotRollCallBean> sum = new ArrayList<>();
            // Elements that are not objects are skipped. For example, [{"userName":"a"}, 5, null]
            // yields one entry, and an object without userName gives an empty name.
            if (notRollCallList != null) {
                for (int i = 0; i < notRollCallList.length(); i++) {
                    JSONObject obj = notRollCallList.optJSONObject(i);
                    if (obj != null) {
                        RollCallEndBean.NotRollCallBean notRollCall = new RollCallEndBean.NotRollCallBean();
                        notRollCall.setUserName(obj.optString("userName"));
                        sum.add(notRollCall);
                    }
                }
            }
            // The list is set even when notRollCallList is missing, as an empty list.
            rollcall.setNotRollCallList(sum);
        }
        return rollcall;
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess((RollCallEndBean) data);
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
