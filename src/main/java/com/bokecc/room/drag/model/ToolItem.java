/*
 * One toolbar entry with a type code, an icon resource id and a display name; the type can be set
 * but has no getter here.
 */
package com.bokecc.room.drag.model;

/**
 * 工具栏条目：类型、图标资源与名称
 */
public class ToolItem {

    private int type;
    private int resId;
    private String itemName;

    public void setType(int type) {
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
