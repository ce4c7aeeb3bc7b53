package com.bokecc.ccdocview.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An operation on a doc window of the board (add, drag, zoom, enlarge, minimize, restore, delete,
 * back to the whiteboard ...): where the window is, as fractions of the board, and which page of
 * which doc it shows. CCDocPaintView.sendPusherEvent sends it to the room as a dom operation.
 */
public class DocOperatorBean {
    private String operation;
    private int display;
    private int pptDisplay;
    private String docId;
    private double leftR, topR, widthR, heightR;
    /**
     * Inner rectangle, written as position.normalPosition only when inWidthR is above 0; left at
     * its default of 0 it is absent from the message.
     */
    private double inLeftR, inTopR, inWidthR, inHeightR;
    /**
     * Stacking order, written inside position next to the rectangle.
     */
    private int zIndex;
    /**
     * Goes to the message's top-level roomId, while docRoomId goes to property.roomId; the two are
     * set separately.
     */
    private String roomId;
    private String recordId;
    private String fileName;
    private String pageTitle;
    private int totalPage;
    private int page;
    private boolean useSDK;
    private String userid;
    private String picDomain;
    private String docRoomId;
    private int mode;
    private String url;

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setPptDisplay(int pptDisplay) {
        this.pptDisplay = pptDisplay;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public double getLeftR() {
        return leftR;
    }

    public void setLeftR(double leftR) {
        this.leftR = leftR;
    }

    public double getTopR() {
        return topR;
    }

    public void setTopR(double topR) {
        this.topR = topR;
    }

    public double getWidthR() {
        return widthR;
    }

    public void setWidthR(double widthR) {
        this.widthR = widthR;
    }

    public double getHeightR() {
        return heightR;
    }

    public void setHeightR(double heightR) {
        this.heightR = heightR;
    }

    public void setInLeftR(double inLeftR) {
        this.inLeftR = inLeftR;
    }

    public void setInTopR(double inTopR) {
        this.inTopR = inTopR;
    }

    public void setInWidthR(double inWidthR) {
        this.inWidthR = inWidthR;
    }

    public void setInHeightR(double inHeightR) {
        this.inHeightR = inHeightR;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPicDomain(String picDomain) {
        this.picDomain = picDomain;
    }

    public void setDocRoomId(String docRoomId) {
        this.docRoomId = docRoomId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The dom operation message the room's dom sync carries (value: type docDone, rid docId). */
    public String toDomMessage(String from, long time) {
        // A null String field is dropped from its object rather than written as null, because
        // org.json put with a null value removes the key.
        try {
            JSONObject position = new JSONObject().put("left", leftR).put("top", topR).put("width", widthR)
                    .put("height", heightR).put("zIndex", zIndex);
            // For example, inWidthR 0.5 adds normalPosition with all four inner values, while
            // inWidthR 0 leaves it out even if the other inner values are set.
            if (inWidthR > 0) {
                position.put("normalPosition", new JSONObject().put("left", inLeftR).put("top", inTopR)
                        .put("width", inWidthR).put("height", inHeightR));
            }
            JSONObject property = new JSONObject().put("docid", docId).put("fileName", fileName)
                    .put("pageTitle", pageTitle).put("totalPage", totalPage).put("page", page).put("url", url)
                    .put("useSDK", useSDK).put("mode", mode).put("userid", userid).put("picDomain", picDomain)
                    .put("roomId", docRoomId);
            // docId is written twice, as rid here and as property.docid. receiveTime is read from
            // the clock at build time, apart from the time argument placed on the envelope.
            JSONObject value = new JSONObject().put("type", "docDone").put("operation", operation).put("rid", docId)
                    .put("recordid", recordId).put("receiveTime", System.currentTimeMillis())
                    .put("data", new JSONObject().put("display", display).put("pptDisplay", pptDisplay)
                            .put("position", position).put("property", property));
            // Envelope: from becomes message_from and the caller's time becomes time; the result
            // is compact JSON text.
            return new JSONObject().put("action", "dom_operate_message").put("time", time).put("roomId", roomId)
                    .put("message_from", from).put("value", value).toString();
        } catch (JSONException e) {
            // With literal keys, the only JSONException here comes from a NaN or infinite ratio.
            // It is rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
