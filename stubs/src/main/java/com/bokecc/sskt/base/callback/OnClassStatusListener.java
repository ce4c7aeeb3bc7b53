/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for class start and stop.
 */
package com.bokecc.sskt.base.callback;

public interface OnClassStatusListener {
    void onStart();
    void onStop();
}
