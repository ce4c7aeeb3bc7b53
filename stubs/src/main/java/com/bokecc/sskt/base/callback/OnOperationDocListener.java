/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for doc permission changes (draw, teacher, PPT trigger).
 */
package com.bokecc.sskt.base.callback;

public interface OnOperationDocListener {
    void onAuth(String userId, boolean authDraw);
    void onSetTeacherStatus(String userId, boolean isTeacher);
    void onPPTTigger(String userId, boolean isPptTiggered);
}
