/*
 * Read-only entry in the document library. It has no setters, so its fields are filled only by
 * reflection such as Gson, and fields missing from the JSON stay null or 0.
 */
package com.bokecc.room.drag.model;

/**
 * 文档库中的文档（Gson 解析文档列表）
 */
public class DocLibDocBean {

    private String id;
    private String name;
    /** 1 为可用 */
    private int status;
    private int mode;
    private int pageSize;
    private String picDomain;
    private String roomId;
    /** 1 为使用 sdk 渲染 */
    private int useSDK;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getMode() {
        return mode;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPicDomain() {
        return picDomain;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getUseSDK() {
        return useSDK;
    }
}
