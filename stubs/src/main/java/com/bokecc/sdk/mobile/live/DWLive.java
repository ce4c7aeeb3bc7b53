/*
 * Stand-in for the live-broadcast SDK (no registry serves it): the live-broadcast login. The replacement server says whether a live room is on air (GET api/live/login); the room entered stays for the play screen.
 */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sskt.base.common.network.StandInServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DWLive {
    private static final DWLive INSTANCE = new DWLive();
    private RoomInfo roomInfo;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    /** The room of the last successful login, or null. */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void startLogin(final LoginInfo info, final DWLiveLoginListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", info.getRoomId());
        params.put("userid", info.getUserId());
        params.put("viewername", info.getViewerName());
        StandInServer.call("GET", "https://api.example/api/live/login", params, (status, body) -> {
            try {
                JSONObject json = new JSONObject(body);
                if (!"OK".equals(json.optString("result"))) {
                    listener.onException(new DWLiveException(json.optString("errorMsg")));
                    return;
                }
                JSONObject data = json.getJSONObject("data");
                roomInfo = new RoomInfo(data.optString("name"));
                listener.onLogin(new TemplateInfo(data.optString("template")), new Viewer(), roomInfo, new PublishInfo());
            } catch (Exception e) {
                listener.onException(new DWLiveException(status < 0 ? "网络连接失败" : "登录失败"));
            }
        });
    }
}
