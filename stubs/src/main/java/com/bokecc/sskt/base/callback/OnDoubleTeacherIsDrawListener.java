/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for drawing and teacher rights in the double-teacher mode.
 */
package com.bokecc.sskt.base.callback;

public interface OnDoubleTeacherIsDrawListener {
    void DoubleTeacherIsDraw(boolean isDraw);
    void DoubleTeacherIsSetUpTeacher(boolean isSetUpTeacher);
}
