/*
 * Page state of a document: filled from JSON, or built in code through the setters; DocAddPage
 * wraps one as its value.
 */
package com.bokecc.room.drag.model;

/**
 * 文档页信息（Gson 解析 doc_latest_pages 及 page_change 的 value）
 */
public class DocPageInfo {

    private String docid;
    private String fileName;
    /**
     * Stored as received; nothing here fixes whether it counts from 0 or 1, unlike
     * DocMediaBean.pageNum.
     */
    private int page;
    private String pageTitle;
    private int totalPage;
    private String url;
    /**
     * uid and streamId have getters only, so they come from parsed JSON and stay null on instances
     * built with setters.
     */
    private String uid;
    private String streamId;
    private String flag;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUid() {
        return uid;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
