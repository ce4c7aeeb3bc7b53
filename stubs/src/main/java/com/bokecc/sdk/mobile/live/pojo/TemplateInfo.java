/*
 * Stand-in for the live-broadcast SDK (no registry serves it): the player template of a live room (chat, doc, video).
 */
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
    private final String type;

    public TemplateInfo(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TemplateInfo{type=" + type + "}";
    }
}
