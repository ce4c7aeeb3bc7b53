/*
 * Plain mutable record for one chat line: sender identity and role, content in msg, a time string,
 * a self flag and a three-state flag for showing the time. Every field starts at its default, so
 * isShowTime begins as 0 (undecided).
 */
package com.bokecc.room.drag.model;

/**
 * 聊天消息
 */
public class ChatEntity {

    /** 0 文字，1 图片，其他为进入提示 */
    private int type;
    private String userId;
    private String userName;
    private int userRole;
    private String msg;
    private String time;
    private boolean self;
    /** 0 未决定，1 展示时间，2 隐藏时间 */
    private int isShowTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public int getIsShowTime() {
        return isShowTime;
    }

    public void setIsShowTime(int isShowTime) {
        this.isShowTime = isShowTime;
    }
}
