/*
 * Stand-in for the live-classroom SDK (no registry serves it): what a user is allowed in the room.
 */
package com.bokecc.sskt.base.bean;

/**
 * Permission flags for one user: audio, video and chat start allowed and the rest start denied.
 * copy duplicates all seven flags.
 */
public class UserSetting {
    boolean allowAudio = true;
    boolean allowVideo = true;
    boolean allowChat = true;
    boolean allowDraw;
    boolean allowPPT;
    boolean allowShare;
    boolean setupTeacher;

    UserSetting copy() {
        UserSetting s = new UserSetting();
        s.allowAudio = allowAudio;
        s.allowVideo = allowVideo;
        s.allowChat = allowChat;
        s.allowDraw = allowDraw;
        s.allowPPT = allowPPT;
        s.allowShare = allowShare;
        s.setupTeacher = setupTeacher;
        return s;
    }

    public boolean isAllowAudio() {
        return allowAudio;
    }

    public boolean isAllowVideo() {
        return allowVideo;
    }

    public boolean isAllowChat() {
        return allowChat;
    }

    public boolean isAllowDraw() {
        return allowDraw;
    }

    public boolean isAllowPPT() {
        return allowPPT;
    }

    public boolean isAllowShare() {
        return allowShare;
    }

    public void setAllowShare(boolean allowShare) {
        this.allowShare = allowShare;
    }

    public boolean isSetupTeacher() {
        return setupTeacher;
    }

    /** No camera turns pictures here. */
    public String getCameraAngle() {
        return "0";
    }
}
