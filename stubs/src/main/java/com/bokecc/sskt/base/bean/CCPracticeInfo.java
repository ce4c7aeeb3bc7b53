/*
 * Stand-in for the live-classroom SDK (no registry serves it): the smart-pen practice state of a room.
 */
package com.bokecc.sskt.base.bean;

public class CCPracticeInfo {
    private final int roomPracticingStatus;
    private long startTime;
    private final String teacherSubUserId;

    public CCPracticeInfo(int roomPracticingStatus, long startTime, String teacherSubUserId) {
        this.roomPracticingStatus = roomPracticingStatus;
        this.startTime = startTime;
        this.teacherSubUserId = teacherSubUserId;
    }

    public int getRoomPracticingStatus() {
        return roomPracticingStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTeacherSubUserId() {
        return teacherSubUserId;
    }
}
