/*
 * Stand-in for the live-classroom SDK (no registry serves it): a smart-pen stroke to send to the
 * users it names.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.sskt.base.doc.LinePoint;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCSendDrawBean {
    private String fileName;
    private int page;
    private String docId;
    private int width;
    private int height;
    private String color;
    private float thickness;
    private ArrayList<LinePoint> points = new ArrayList<>();
    private String drawId;
    private boolean broadcast;
    private String ownerUserId;
    private ArrayList<String> toUserIdList = new ArrayList<>();

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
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

    public void setColor(String color) {
        this.color = color;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public void setPoints(ArrayList<LinePoint> points) {
        this.points = new ArrayList<>(points);
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setToUserIdList(ArrayList<String> toUserIdList) {
        this.toUserIdList = toUserIdList;
    }

    public ArrayList<String> getToUserIdList() {
        return toUserIdList;
    }

    /** The stroke message: value.data carries docid, page, viewerid and the points as fractions. */
    public JSONObject toMessage() {
        try {
            JSONArray draw = new JSONArray();
            for (LinePoint p : points) {
                draw.put(new JSONObject().put("x", p.getX()).put("y", p.getY()));
            }
            JSONObject data = new JSONObject().put("docid", docId).put("page", page).put("fileName", fileName)
                    .put("viewerid", ownerUserId).put("drawid", drawId).put("type", 2).put("color", color)
                    .put("thickness", thickness).put("width", width).put("height", height)
                    .put("broadcast", broadcast).put("draw", draw);
            return new JSONObject().put("action", "draw").put("time", System.currentTimeMillis())
                    .put("value", new JSONObject().put("docid", docId).put("data", data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
