/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for smart-pen practice strokes and pages.
 */
package com.bokecc.ccimlib.socket.listener;

public interface CCPracticeListener {
    void onDraw(String message);
    void pageChange(String message);
}
