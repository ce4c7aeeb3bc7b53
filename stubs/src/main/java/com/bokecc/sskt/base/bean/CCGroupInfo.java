/*
 * Stand-in for the live-classroom SDK (no registry serves it): one discussion group.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;
import java.util.List;

public class CCGroupInfo {
    private int groupName;
    private List<CCUser> userList = new ArrayList<>();

    public int getGroupName() {
        return groupName;
    }

    public void setGroupName(int groupName) {
        this.groupName = groupName;
    }

    public List<CCUser> getUserList() {
        return userList;
    }
}
