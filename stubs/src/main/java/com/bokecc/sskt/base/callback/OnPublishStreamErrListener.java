/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for a broken publish.
 */
package com.bokecc.sskt.base.callback;

public interface OnPublishStreamErrListener {
    void publishStreamErr(String err);
}
