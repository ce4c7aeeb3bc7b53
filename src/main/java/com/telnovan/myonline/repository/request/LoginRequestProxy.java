/*
 * Holds a DataResult in a private MutableLiveData and exposes it typed as LiveData, so callers can
 * observe it but only this class's code sets it.
 */
package com.telnovan.myonline.repository.request;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.repository.response.DataResult;

public class LoginRequestProxy {
    private final MutableLiveData<DataResult<ResponseBean<LoginRequestProxy>>> loginData = new MutableLiveData<>();


    public LiveData<DataResult<ResponseBean<LoginRequestProxy>>> getLoginData() {
        return loginData;
    }

    public void requestFreeMusics() {

    }

}
