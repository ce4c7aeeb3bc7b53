/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the teacher dropping out.
 */
package com.bokecc.sskt.base.callback;

public interface OnTeacherDownListener {
    void onTeacherDown();
}
