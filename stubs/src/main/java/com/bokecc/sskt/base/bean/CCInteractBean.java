/*
 * Stand-in for the live-classroom SDK (no registry serves it): what a join learns about the room
 * and the joined user. The client keeps it up to date as the room changes.
 */
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

public class CCInteractBean {
    private final JSONObject room;
    private CCUser user;
    private String liveId;
    private String liveTime;
    private boolean allAllowAudio = true;
    private JSONObject audio;
    private JSONObject video;
    private CCPracticeInfo practiceInfo = new CCPracticeInfo(0, 0, "");

    /** room is the room description the server gave; user the joined user. */
    public CCInteractBean(JSONObject room, CCUser user) {
        this.room = room;
        this.user = user;
    }

    /** The joined user as the room now knows it. */
    public void setUser(CCUser user) {
        this.user = user;
    }

    public CCVersionInfo getVersionInfo() {
        CCVersionInfo info = new CCVersionInfo();
        info.setVersionCheck(room.optInt("versionCheck"));
        info.setUpdateDesc(room.optString("updateDesc"));
        return info;
    }

    public String getRoomBackgroundColor() {
        return room.optString("backgroundColor");
    }

    public String getRoomBackgroundUrl() {
        return room.optString("backgroundUrl");
    }

    /** 0 for the board with docs, 1 for the plain whiteboard. */
    public int getWhiteboardType() {
        return room.optInt("whiteboardType");
    }

    /** 1 when inserted media is announced by file name only. */
    public int getInsertMediaType() {
        return room.optInt("insertMediaType");
    }

    /** The speak mode: 0 free, 1 by name, 2 auto, 3 by hand-up. */
    public int getLianmaiMode() {
        return room.optInt("speakMode");
    }

    public boolean getPipPermison() {
        return room.optBoolean("pip", true);
    }

    /** 1 when students on the mic may open their audio. */
    public int getTalkerOpenAudio() {
        return room.optInt("talkerOpenAudio", 1);
    }

    public boolean isRoomMirror() {
        return room.optBoolean("mirror");
    }

    public String getZegoStreamId() {
        return user.getUserId();
    }

    public String getUserId() {
        return user.getUserId();
    }

    public String getUserName() {
        return user.getUserName();
    }

    public UserSetting getUserSetting() {
        return user.getUserSetting();
    }

    public boolean isLock() {
        return user.isLock();
    }

    public String getLiveId() {
        return liveId;
    }

    /** The class start in milliseconds, as text; null while no class runs. */
    public String getLiveTime() {
        return liveTime;
    }

    public void setLive(String liveId, String liveTime) {
        this.liveId = liveId;
        this.liveTime = liveTime;
    }

    public boolean isAllAllowAudio() {
        return allAllowAudio;
    }

    public void setAllAllowAudio(boolean allAllowAudio) {
        this.allAllowAudio = allAllowAudio;
    }

    public boolean hasMedia() {
        return audio != null || video != null;
    }

    public JSONObject getAudio() {
        return audio;
    }

    public JSONObject getVideo() {
        return video;
    }

    public void setMedia(JSONObject audio, JSONObject video) {
        this.audio = audio;
        this.video = video;
    }

    public CCPracticeInfo getPracticeInfo() {
        return practiceInfo;
    }

    public void setPracticeInfo(CCPracticeInfo practiceInfo) {
        this.practiceInfo = practiceInfo;
    }
}
