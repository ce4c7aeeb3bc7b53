package com.bokecc.room.drag.model;

/**
 * 文档翻页动作（Gson 转成 json 交给文档画板）
 */
public class DocAddPage {

    private String action;
    private long time;
    private DocPageInfo value;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public DocPageInfo getValue() {
        return value;
    }

    public void setValue(DocPageInfo value) {
        this.value = value;
    }
}
