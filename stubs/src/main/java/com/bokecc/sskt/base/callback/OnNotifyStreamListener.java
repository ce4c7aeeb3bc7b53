/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for streams of the room.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import java.util.List;

/**
 * Every one of the seventeen methods must be implemented, since none has a default body.
 */
public interface OnNotifyStreamListener {
    void onStreamAllowSub(SubscribeRemoteStream remoteStream);
    void onStreamRemoved(SubscribeRemoteStream remoteStream);
    void onStreamError();
    void onServerConnected();
    void onServerReconnect();
    void onServerInitSuccess();
    void onServerInitFail();
    void onStartRouteOptimization();
    void onStopRouteOptimization();
    void onRouteOptimizationError(String errorInfo);
    void onServerDisconnected();
    void onReloadPreview();
    void onStudentDownMai();
    void onPublishQuality(CCStreamQuality quality);
    void onPlayQuality(String streamId, CCStreamQuality quality);
    void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> soundLevels);
    void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo soundLevel);
}
