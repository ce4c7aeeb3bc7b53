/*
 * Write-only holder with setters for action, time and page value and no getters, so only
 * reflection-based tools such as Gson read it.
 */
package com.bokecc.room.drag.model;

/**
 * 文档翻页动作（Gson 转成 json 交给文档画板）
 */
public class DocAddPage {

    private String action;
    private long time;
    private DocPageInfo value;

    public void setAction(String action) {
        this.action = action;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setValue(DocPageInfo value) {
        this.value = value;
    }
}
