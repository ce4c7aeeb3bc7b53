/*
 * Mutable row in a mixed media and document list. Its select flag starts false, and type is a
 * plain int that keeps values other than 1 and 3.
 */
package com.bokecc.room.drag.model;

/**
 * 文档列表条目：type 1 为音视频，3 为文档
 */
public class DocListBean {

    private String id;
    private String name;
    private int type;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
