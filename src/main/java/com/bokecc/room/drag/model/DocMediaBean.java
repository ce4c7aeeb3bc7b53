/*
 * Mutable holder for one media sync message. handle can be set but not read back, and dpData is
 * kept as an uninterpreted string.
 */
package com.bokecc.room.drag.model;

/**
 * 文档内音视频的同步数据
 */
public class DocMediaBean {

    private String docId;
    /** 从 1 开始的页码 */
    private int pageNum;
    private String dpData;
    private String handle;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getDpData() {
        return dpData;
    }

    public void setDpData(String dpData) {
        this.dpData = dpData;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }
}
