/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for big/small video of a user.
 */
package com.bokecc.sskt.base.callback;

public interface OnVideoControlListener {
    void OnVideoControl(String userId, String state);
}
