/*
 * Stand-in for the live-classroom SDK (no registry serves it): a reward (cup or flower) given to a user.
 */
package com.bokecc.sskt.base.bean;

public class SendReward {
    private final String userId;
    private final String userName;

    public SendReward(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
