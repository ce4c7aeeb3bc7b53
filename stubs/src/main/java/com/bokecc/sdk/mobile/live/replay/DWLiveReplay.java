/*
 * Stand-in for the live-broadcast SDK (no registry serves it): the replay login. The replacement server says whether a recording exists (GET api/live/replay/login).
 */
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sskt.base.common.network.StandInServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DWLiveReplay {
    private static final DWLiveReplay INSTANCE = new DWLiveReplay();
    private JSONObject record;

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    /** The recording of the last successful login (name, url), or null. */
    public JSONObject getRecord() {
        return record;
    }

    public void startLogin(final ReplayLoginInfo info, final DWLiveReplayLoginListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", info.getRoomId());
        params.put("recordid", info.getRecordId());
        params.put("userid", info.getUserId());
        StandInServer.call("GET", "https://api.example/api/live/replay/login", params, (status, body) -> {
            try {
                JSONObject json = new JSONObject(body);
                if (!"OK".equals(json.optString("result"))) {
                    listener.onException(new DWLiveException(json.optString("errorMsg")));
                    return;
                }
                record = json.getJSONObject("data");
                listener.onLogin(new TemplateInfo(record.optString("template")), new Marquee());
            } catch (Exception e) {
                listener.onException(new DWLiveException(status < 0 ? "网络连接失败" : "登录失败"));
            }
        });
    }
}
