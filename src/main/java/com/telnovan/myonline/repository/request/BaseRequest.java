/*
 * Holds a MutableLiveData of ServerResponse for network-state events, which subclasses reach
 * through the protected field.
 */
package com.telnovan.myonline.repository.request;

import androidx.lifecycle.MutableLiveData;

public class BaseRequest {
    protected final MutableLiveData<ServerResponse> netStateEvent = new MutableLiveData<>();


    public MutableLiveData<ServerResponse> getNetStateEvent() {
        return netStateEvent;
    }
}
