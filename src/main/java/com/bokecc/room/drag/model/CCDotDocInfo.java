/*
 * Mutable holder that pairs a dot-paper page with its document page and stroke data. Each field is
 * set separately, and nothing checks that the fields agree with each other.
 */
package com.bokecc.room.drag.model;

import org.json.JSONArray;

/**
 * 点阵纸对应的文档页信息及该页的笔迹
 */
public class CCDotDocInfo {

    private String docId;
    private String docName;
    private double dotWidth;
    private double dotHeight;
    private String pageSerial;
    private int pageIndex;
    private int totalPage;
    private String url;
    /**
     * picDomain has a setter but no getter, so it cannot be read back through this class.
     */
    private String picDomain;
    /**
     * Read back through getDrawArray. The same JSONArray instance is stored and returned, so a
     * change made by either side is visible to the other.
     */
    private JSONArray drawData;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public double getDotWidth() {
        return dotWidth;
    }

    public void setDotWidth(double dotWidth) {
        this.dotWidth = dotWidth;
    }

    public double getDotHeight() {
        return dotHeight;
    }

    public void setDotHeight(double dotHeight) {
        this.dotHeight = dotHeight;
    }

    public String getPageSerial() {
        return pageSerial;
    }

    public void setPageSerial(String pageSerial) {
        this.pageSerial = pageSerial;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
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

    public void setPicDomain(String picDomain) {
        this.picDomain = picDomain;
    }

    public JSONArray getDrawArray() {
        return drawData;
    }

    public void setDrawData(JSONArray drawData) {
        this.drawData = drawData;
    }
}
