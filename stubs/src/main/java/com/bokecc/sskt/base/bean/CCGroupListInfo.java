/*
 * Stand-in for the live-classroom SDK (no registry serves it): the groups of a room and the students in none.
 */
package com.bokecc.sskt.base.bean;

import java.util.List;

public class CCGroupListInfo {
    private final int totalUser;
    private final List<CCUser> userList;
    private final List<CCGroupInfo> groups;

    public CCGroupListInfo(int totalUser, List<CCUser> userList, List<CCGroupInfo> groups) {
        this.totalUser = totalUser;
        this.userList = userList;
        this.groups = groups;
    }

    public int getTotalUser() {
        return totalUser;
    }

    public List<CCUser> getUserList() {
        return userList;
    }

    public List<CCGroupInfo> getGroups() {
        return groups;
    }
}
