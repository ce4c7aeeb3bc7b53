/*
 * Stand-in for the live-classroom SDK (no registry serves it): the client version check of a join.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

public class CCVersionInfo implements Serializable {
    private int versionCheck;
    private String updateDesc;

    public int getVersionCheck() {
        return versionCheck;
    }

    public void setVersionCheck(int versionCheck) {
        this.versionCheck = versionCheck;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }
}
