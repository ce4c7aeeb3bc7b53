/*
 * Host callback for whiteboard items, carrying an item's info after a local move, delete or scale,
 * plus a query for whether the board can be edited.
 */
package com.bokecc.room.drag.view.item;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;

/**
 * 白板条目被本地移动、删除、缩放后的回调，以及白板当前是否可编辑
 */
public interface ItemCallback {

    void onMove(CCCoursewareInfo info);

    void onDelete(CCCoursewareInfo info);

    void onScale(CCCoursewareInfo info);

    boolean isEditable();
}
