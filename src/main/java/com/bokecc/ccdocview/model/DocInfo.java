/*
 * A plain data holder for one doc, filled in through setters. Getters expose what display needs:
 * its id, page count, mode, page picture URLs and the page currently shown.
 */
package com.bokecc.ccdocview.model;

import java.util.ArrayList;

/**
 * One doc: its id, name, pages (one picture URL each) and, while shown, the current page.
 */
public class DocInfo {
    private String docId;
    private String name;
    private String md5;
    private int pageTotalNum;
    private String roomId;
    private boolean useSDK;
    private long size;
    private int docMode;
    private int docStatus;
    private String thumbnailsUrl;
    /**
     * Starts as an empty list, so getAllImgUrls returns non-null until setAllImgUrls is given
     * null. The setter keeps the passed list itself, so later changes to that list show up here.
     */
    private ArrayList<String> allImgUrls = new ArrayList<>();
    /**
     * Defaults to 0, the first page, until setPosition is called; nothing here ties it to
     * pageTotalNum or to the size of allImgUrls.
     */
    private int position;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMD5(String md5) {
        this.md5 = md5;
    }

    public int getPageTotalNum() {
        return pageTotalNum;
    }

    public void setPageTotalNum(int pageTotalNum) {
        this.pageTotalNum = pageTotalNum;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** 0 for a picture doc, otherwise a PPT with animation steps. */
    public int getDocMode() {
        return docMode;
    }

    public void setDocMode(int docMode) {
        this.docMode = docMode;
    }

    public void setDocStatus(int docStatus) {
        this.docStatus = docStatus;
    }

    public void setThumbnailsUrl(String thumbnailsUrl) {
        this.thumbnailsUrl = thumbnailsUrl;
    }

    /**
     * Returns the held list itself, so adding to or clearing the result changes this doc's pages.
     */
    public ArrayList<String> getAllImgUrls() {
        return allImgUrls;
    }

    public void setAllImgUrls(ArrayList<String> allImgUrls) {
        this.allImgUrls = allImgUrls;
    }

    /** The page shown, from 0. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
