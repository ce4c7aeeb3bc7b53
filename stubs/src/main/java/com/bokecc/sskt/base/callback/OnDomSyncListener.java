/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for doc/video layout (dom) sync messages.
 */
package com.bokecc.sskt.base.callback;

public interface OnDomSyncListener {
    void onOnDomSync(String domData);
}
