/*
 * Request body for an upgrade check, carrying an integer version number and the sn string. The
 * constructor sets both values, and the setters can replace them later.
 */
package com.telnovan.myonline.request;

/**
 *  升级request
 */

public class UpVersionRequest extends BaseNetRequest{

    /**
     * 版本号
     */
    private int versionNo;
    /**
     * 安卓盒子sn
     */
    private String sn;


    public UpVersionRequest(int versionNo, String sn) {
        this.versionNo = versionNo;
        this.sn = sn;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
