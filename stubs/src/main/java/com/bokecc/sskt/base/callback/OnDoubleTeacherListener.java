/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the double-teacher mode.
 */
package com.bokecc.sskt.base.callback;

public interface OnDoubleTeacherListener {
    void isDoubleTeacher(boolean isDoubleTeacher);
}
