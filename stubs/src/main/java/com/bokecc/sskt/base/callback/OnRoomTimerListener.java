/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the room timer (seconds, start time).
 */
package com.bokecc.sskt.base.callback;

public interface OnRoomTimerListener {
    void onTimer(long seconds, long sTime);
    void onStop();
}
