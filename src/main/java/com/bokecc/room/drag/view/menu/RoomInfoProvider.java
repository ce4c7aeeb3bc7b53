/*
 * Room state and actions that the menu views hand to the toolbar presenter: mic, camera, recording
 * and live status queries, toggles, class start and end, room name and start time.
 */
package com.bokecc.room.drag.view.menu;

/**
 * 处理房间状态的回调
 */

public interface RoomInfoProvider {
    void onStartClass();

    void onEndClass();

    boolean isMicOn();

    boolean isCameraOn();

    boolean isRecording();

    boolean isLive();

    void onMicToggle(boolean enable);

    void onCameraToggle(boolean enable);

    void onRecordToggle(boolean enable);

    String getRoomName();

    long getStartTime();

    void onLiveToggle(boolean isChecked);
}
