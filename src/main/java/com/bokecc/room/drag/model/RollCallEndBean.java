/*
 * Holds roll-call totals and the list of users who did not sign in. The counts and rate are set
 * one by one. toString prints the four totals but not the list.
 */
package com.bokecc.room.drag.model;

import java.util.ArrayList;

/**
 * 点名结束后的统计结果
 */
public class RollCallEndBean {

    private int rollcallCount;
    private int realRollcallCount;
    /**
     * Has a setter and appears in toString, but has no getter.
     */
    private int notRollCallCount;
    /**
     * The rate is stored as text and printed as given; nothing here computes it from the counts.
     */
    private String rollcallRate;
    /**
     * Stays null until set; the getter returns the stored list itself, so a caller's changes to it
     * show up here.
     */
    private ArrayList<NotRollCallBean> notRollCallList;

    public int getRollcallCount() {
        return rollcallCount;
    }

    public void setRollcallCount(int rollcallCount) {
        this.rollcallCount = rollcallCount;
    }

    public int getRealRollcallCount() {
        return realRollcallCount;
    }

    public void setRealRollcallCount(int realRollcallCount) {
        this.realRollcallCount = realRollcallCount;
    }

    public void setNotRollCallCount(int notRollCallCount) {
        this.notRollCallCount = notRollCallCount;
    }

    public void setRollcallRate(String rollcallRate) {
        this.rollcallRate = rollcallRate;
    }

    public ArrayList<NotRollCallBean> getNotRollCallList() {
        return notRollCallList;
    }

    public void setNotRollCallList(ArrayList<NotRollCallBean> notRollCallList) {
        this.notRollCallList = notRollCallList;
    }

    @Override
    public String toString() {
        return "RollCallEndBean{rollcallCount=" + rollcallCount + ", realRollcallCount=" + realRollcallCount
                + ", notRollCallCount=" + notRollCallCount + ", rollcallRate=" + rollcallRate + "}";
    }

    /**
     * 未签到的用户
     */
    public static class NotRollCallBean {

        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
