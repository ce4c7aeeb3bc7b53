/*
 * Stand-in for the live-classroom SDK (no registry serves it): a smart-pen page change to send to
 * the users it names.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CCSendPageChangeBean {
    private String fileName;
    private int page;
    private int totalPage;
    private String url;
    private boolean useSDK;
    private int mode;
    private String docId;
    private int width;
    private int height;
    private boolean broadcast;
    private ArrayList<String> toUserIdList = new ArrayList<>();

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocId() {
        return docId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public void setToUserIdList(ArrayList<String> toUserIdList) {
        this.toUserIdList = toUserIdList;
    }

    public ArrayList<String> getToUserIdList() {
        return toUserIdList;
    }

    /** The page-change message, in the form a doc page view reads. */
    public JSONObject toMessage() {
        try {
            JSONObject value = new JSONObject().put("docid", docId).put("fileName", fileName).put("pageTitle", fileName)
                    .put("page", page).put("totalPage", totalPage).put("url", url).put("useSDK", useSDK)
                    .put("mode", mode).put("width", width).put("height", height).put("broadcast", broadcast);
            return new JSONObject().put("action", "page_change").put("time", System.currentTimeMillis()).put("value", value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
