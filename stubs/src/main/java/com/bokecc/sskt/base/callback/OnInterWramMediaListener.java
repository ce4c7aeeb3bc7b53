/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for warm-up media.
 */
package com.bokecc.sskt.base.callback;

public interface OnInterWramMediaListener {
    void onInterWram(Object object);
}
