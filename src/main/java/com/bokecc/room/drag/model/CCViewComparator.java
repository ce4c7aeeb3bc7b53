/*
 * Sorts dom video beans by ascending zIndex; a missing value, data or position counts as 0.
 */
package com.bokecc.room.drag.model;

import java.util.Comparator;

/**
 * 按层级 zIndex 从低到高排列 dom 记录，无位置的记录按 0 处理
 */
public class CCViewComparator implements Comparator<DomVideoBean> {

    @Override
    public int compare(DomVideoBean one, DomVideoBean two) {
        // Integer.compare avoids the overflow that subtracting two zIndex values could cause.
        return Integer.compare(zIndexOf(one), zIndexOf(two));
    }

    private int zIndexOf(DomVideoBean bean) {
        if (bean.getValue() == null || bean.getValue().getData() == null || bean.getValue().getData().getPosition() == null) {
            return 0;
        }
        return bean.getValue().getData().getPosition().getzIndex();
    }
}
