/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the result of a mic-queue call.
 */
package com.example.ccbarleylibrary;

public interface CCBarLeyCallBack<T> {
    void onSuccess(T data);
    void onFailure(String errMsg);
}
