/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for a roll call reaching a student (seconds to answer, 0 ends it).
 */
package com.bokecc.sskt.base.callback;

public interface OnReceiveNamedListener {
    void onReceived(int seconds);
}
