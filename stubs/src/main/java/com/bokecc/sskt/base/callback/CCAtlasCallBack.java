/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the result of a client call.
 */
package com.bokecc.sskt.base.callback;

public interface CCAtlasCallBack<T> {
    void onSuccess(T data);
    void onFailure(int errCode, String errMsg);
}
