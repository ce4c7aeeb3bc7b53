/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for whiteboard courseware items.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;

public interface CCOnCoursewareListener {
    void receiveCoursewareItem(CCCoursewareInfo info);
    void loadCourseware(String courseTag, String docId, boolean isHistory);
}
