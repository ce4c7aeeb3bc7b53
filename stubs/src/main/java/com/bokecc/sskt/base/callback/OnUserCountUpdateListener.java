/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the online count.
 */
package com.bokecc.sskt.base.callback;

public interface OnUserCountUpdateListener {
    void onUpdate(int teacherCount, int studentCount);
}
