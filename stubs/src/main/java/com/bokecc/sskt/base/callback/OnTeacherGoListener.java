/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the teacher leaving.
 */
package com.bokecc.sskt.base.callback;

public interface OnTeacherGoListener {
    void OnTeacherGo(boolean isTeacherGo);
}
