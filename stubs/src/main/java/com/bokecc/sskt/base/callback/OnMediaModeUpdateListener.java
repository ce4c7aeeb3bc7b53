/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the room media mode.
 */
package com.bokecc.sskt.base.callback;

public interface OnMediaModeUpdateListener {
    void onUpdate(int mode);
}
