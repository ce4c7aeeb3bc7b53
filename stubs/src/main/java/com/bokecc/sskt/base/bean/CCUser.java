/*
 * Stand-in for the live-classroom SDK (no registry serves it): a user of the room. The classroom
 * keeps one per member and hands each client copies.
 */
package com.bokecc.sskt.base.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CCUser {
    private String userId;
    private String userName;
    private int userRole;
    /** 0 none, 1 hand up / queued, 3 on the mic. */
    private int lianmaiStatus;
    private boolean handup;
    private boolean handupAgain;
    private boolean lock;
    private String groupName = "";
    private String joinTime;
    private String requestTime = "0";
    private UserSetting userSetting = new UserSetting();

    public CCUser() {
    }

    public CCUser(String userId, String userName, int userRole) {
        this.userId = userId;
        this.userName = userName;
        this.userRole = userRole;
        joinTime = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss", Locale.US).format(new Date());
        userSetting.allowDraw = userRole == 0;
        userSetting.allowPPT = userRole == 0;
        userSetting.setupTeacher = userRole == 0;
    }

    public CCUser copy() {
        CCUser u = new CCUser();
        u.userId = userId;
        u.userName = userName;
        u.userRole = userRole;
        u.lianmaiStatus = lianmaiStatus;
        u.handup = handup;
        u.handupAgain = handupAgain;
        u.lock = lock;
        u.groupName = groupName;
        u.joinTime = joinTime;
        u.requestTime = requestTime;
        u.userSetting = userSetting.copy();
        return u;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getLianmaiStatus() {
        return lianmaiStatus;
    }

    public void setLianmaiStatus(int lianmaiStatus) {
        this.lianmaiStatus = lianmaiStatus;
    }

    public boolean isHandup() {
        return handup;
    }

    public void setHandup(boolean handup) {
        this.handup = handup;
    }

    public boolean isHandupAgain() {
        return handupAgain;
    }

    public void setHandupAgain(boolean handupAgain) {
        this.handupAgain = handupAgain;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isMuteAudio() {
        return !userSetting.allowAudio;
    }

    public boolean isMuteVideo() {
        return !userSetting.allowVideo;
    }

    /** 0 for the app; every user here comes in through it. */
    public int getPlatForm() {
        return 0;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setAllowAudio(boolean allow) {
        userSetting.allowAudio = allow;
    }

    public void setAllowVideo(boolean allow) {
        userSetting.allowVideo = allow;
    }

    public void setAllowChat(boolean allow) {
        userSetting.allowChat = allow;
    }

    public void setAllowDraw(boolean allow) {
        userSetting.allowDraw = allow;
    }

    public void setAllowPPT(boolean allow) {
        userSetting.allowPPT = allow;
    }
}
