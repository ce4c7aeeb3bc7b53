/*
 * Stand-in for the live-classroom SDK (no registry serves it): a user's stream as the room shows
 * it, with what the user is allowed.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.stream.bean.CCStream;

/**
 * Keeps one user's stream along with the name, role and permissions read from a CCUser at
 * construction. These values are copied at that point, so later changes reach this object only
 * through the setters.
 */
public class SubscribeRemoteStream {
    private CCStream remoteStream;
    private String userId;
    private String userName;
    private int userRole;
    private boolean allowAudio = true;
    private boolean allowVideo = true;
    private boolean allowDraw;
    private boolean setupTeacher;
    private boolean lock;

    public SubscribeRemoteStream() {
    }

    /**
     * user and its UserSetting must be non-null, or this throws a NullPointerException.
     */
    public SubscribeRemoteStream(CCStream remoteStream, CCUser user) {
        this.remoteStream = remoteStream;
        userId = user.getUserId();
        userName = user.getUserName();
        userRole = user.getUserRole();
        allowAudio = user.getUserSetting().isAllowAudio();
        allowVideo = user.getUserSetting().isAllowVideo();
        allowDraw = user.getUserSetting().isAllowDraw();
        setupTeacher = user.getUserSetting().isSetupTeacher();
        lock = user.isLock();
    }

    public CCStream getRemoteStream() {
        return remoteStream;
    }

    public String getStreamId() {
        // Gives null when no stream is set, as after the no-argument constructor.
        return remoteStream == null ? null : remoteStream.getStreamId();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The user who shares (screen share streams carry the sharer here too). */
    public String getUserId2() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public boolean isAllowAudio() {
        return allowAudio;
    }

    public void setAllowAudio(boolean allowAudio) {
        this.allowAudio = allowAudio;
    }

    public boolean isAllowVideo() {
        return allowVideo;
    }

    public void setAllowVideo(boolean allowVideo) {
        this.allowVideo = allowVideo;
    }

    public void setAllowDraw(boolean allowDraw) {
        this.allowDraw = allowDraw;
    }

    public boolean isSetupTeacher() {
        return setupTeacher;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        this.setupTeacher = setupTeacher;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
