/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for doc page changes, PPT steps and strokes.
 */
package com.bokecc.sskt.base.socket.listener;

public interface CCDocSocketListener {
    void PageChangeListener(String data);
    void PPtAnimationListener(String data);
    void drawlistenerlistener(String data);
    void onReconnect();
}
