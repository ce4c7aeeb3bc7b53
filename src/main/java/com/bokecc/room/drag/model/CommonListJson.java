/*
 * Result of one page fetch. CommonListRequest fills it and falls back to the requested page for
 * current and pages when the reply lacks them.
 */
package com.bokecc.room.drag.model;

import java.util.ArrayList;

/**
 * 分页列表结果：当前页、总页数和本页条目
 */
public class CommonListJson {

    private int current;
    private int pages;
    private ArrayList docs;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public ArrayList getDocs() {
        return docs;
    }

    public void setDocs(ArrayList docs) {
        this.docs = docs;
    }
}
