/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for the result of a chat call.
 */
package com.example.ccchatlibrary;

public interface CCChatCallBack<T> {
    void onSuccess(T data);
    void onFailure(String errMsg);
}
