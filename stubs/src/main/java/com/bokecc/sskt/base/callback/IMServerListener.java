/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the chat connection.
 */
package com.bokecc.sskt.base.callback;

public interface IMServerListener {
    void onIMReconnect();
    void onIMReconnecting();
    void onIMDisconnect();
    void onIMConnect();
}
