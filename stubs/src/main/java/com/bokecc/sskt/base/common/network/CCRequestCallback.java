/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the result of an HTTP request.
 */
package com.bokecc.sskt.base.common.network;

public interface CCRequestCallback<T> {
    void onSuccess(T data);
    void onFailure(int errCode, String errMsg);
}
