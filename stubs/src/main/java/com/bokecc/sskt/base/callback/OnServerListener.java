/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the room connection.
 */
package com.bokecc.sskt.base.callback;

public interface OnServerListener {
    void onReconnect();
    void onReconnecting();
    void onReconnectFailed();
    void onDisconnect();
    void onDisconnect(int errorcode);
    void onConnect();
}
