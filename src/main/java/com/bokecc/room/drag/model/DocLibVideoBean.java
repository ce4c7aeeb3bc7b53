/*
 * Read-only media entry. Here status 0 means usable, unlike the document entry where 1 does, so a
 * missing status reads as usable.
 */
package com.bokecc.room.drag.model;

/**
 * 文档库中的音视频（Gson 解析音视频列表）
 */
public class DocLibVideoBean {

    private String id;
    private String title;
    /** 1 视频，2 音频 */
    private int mediaType;
    /** 0 为可用 */
    private int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getStatus() {
        return status;
    }
}
