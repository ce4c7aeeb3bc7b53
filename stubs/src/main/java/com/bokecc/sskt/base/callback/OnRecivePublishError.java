/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for publish failures.
 */
package com.bokecc.sskt.base.callback;

public interface OnRecivePublishError {
    void onError(String code, String msg);
}
