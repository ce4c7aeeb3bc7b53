/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for a user's lock state.
 */
package com.bokecc.sskt.base.callback;

public interface OnLockListener {
    void onLock(String userId, boolean isLock);
}
