/*
 * Holds one page of a document preview: its page number, the URL of the page, and whether the page
 * is marked selected, all set and read through plain accessors.
 */
package com.bokecc.room.drag.model;

/**
 * 文档预览页
 */
public class DocPreviewBean {

    /** 从 1 开始 */
    private int page;
    private String url;
    private boolean selected;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
