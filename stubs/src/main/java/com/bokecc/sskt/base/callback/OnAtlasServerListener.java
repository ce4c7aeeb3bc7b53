/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the media server connection.
 */
package com.bokecc.sskt.base.callback;

public interface OnAtlasServerListener {
    void onAtlasServerDisconnected();
}
