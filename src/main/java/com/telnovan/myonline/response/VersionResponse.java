/*
 * Response carrying a single integer version number, read and written through its getter and
 * setter.
 */
package com.telnovan.myonline.response;

import com.telnovan.myonline.request.BaseNetRequest;

public class VersionResponse extends BaseNetRequest {
    private int versionNo;


    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }
}
