/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for following the teacher's view.
 */
package com.bokecc.sskt.base.callback;

public interface OnFollowUpdateListener {
    void onFollow(String userId);
}
