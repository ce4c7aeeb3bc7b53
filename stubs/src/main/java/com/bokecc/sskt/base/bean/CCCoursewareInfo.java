/*
 * Stand-in for the live-classroom SDK (no registry serves it): one whiteboard item (shape, pen
 * line, text, picture) or an operation on items, kept as the JSON the board exchanges.
 */
package com.bokecc.sskt.base.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCCoursewareInfo {
    private String type;
    private final JSONObject json;

    public CCCoursewareInfo() {
        this(null, new JSONObject());
    }

    /** type is the operation (add, delete, clear, move, scale, rotate, textEdited). */
    public CCCoursewareInfo(String type, JSONObject json) {
        this.type = type;
        this.json = json == null ? new JSONObject() : json;
    }

    public String getType() {
        return type;
    }

    public JSONObject toJson() {
        return json;
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private JSONObject center() {
        JSONObject c = json.optJSONObject("centerPoint");
        if (c == null) {
            c = new JSONObject();
            put("centerPoint", c);
        }
        return c;
    }

    public String getPathId() {
        return json.optString("pathId");
    }

    public JSONArray getPathIds() {
        return json.optJSONArray("pathIds");
    }

    public void setPathIds(JSONArray pathIds) {
        put("pathIds", pathIds);
    }

    public int getMode() {
        return json.optInt("mode");
    }

    public String getSrc() {
        return json.optString("src", null);
    }

    public String getFill() {
        return json.optString("fill", null);
    }

    public float getAngle() {
        return (float) json.optDouble("angle", 0);
    }

    public float getCanvasW() {
        return (float) json.optDouble("canvasW", 1);
    }

    public float getStrokeWidth() {
        return (float) json.optDouble("strokeWidth", 0);
    }

    public float getTextSize() {
        return (float) json.optDouble("fontSize", 0);
    }

    public float getWidth() {
        return (float) json.optDouble("width", 0);
    }

    public void setWidth(float width) {
        put("width", width);
    }

    public float getHeight() {
        return (float) json.optDouble("height", 0);
    }

    public void setHeight(float height) {
        put("height", height);
    }

    public float getScaleX() {
        return (float) json.optDouble("scaleX", 1);
    }

    public void setScaleX(float scaleX) {
        put("scaleX", scaleX);
    }

    public float getScaleY() {
        return (float) json.optDouble("scaleY", 1);
    }

    public void setScaleY(float scaleY) {
        put("scaleY", scaleY);
    }

    public float getCenterX() {
        return (float) center().optDouble("centerX", 0);
    }

    public void setCenterX(float centerX) {
        try {
            center().put("centerX", centerX);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public float getCenterY() {
        return (float) center().optDouble("centerY", 0);
    }

    public void setCenterY(float centerY) {
        try {
            center().put("centerY", centerY);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getTextContent() {
        return json.optString("text");
    }

    public void setTextContent(String text) {
        put("text", text);
    }
}
