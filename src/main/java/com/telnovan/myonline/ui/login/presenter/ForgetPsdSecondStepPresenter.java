/*
 * Resets the login password after a recovery code was obtained: initData copies the phone number
 * and SMS code from the launching Intent's extras, and resetLoginPsd later sends them with the
 * RSA-encrypted new password. initData must run before resetLoginPsd, since the request map reads
 * both fields; a missing extra leaves its field null, and that null is put in the map.
 */
package com.telnovan.myonline.ui.login.presenter;

import android.content.Intent;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.core.arch.BasePresenter;
import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.app.ApiService;
import com.telnovan.myonline.app.RxRetrofitClient;
import com.telnovan.myonline.base.BasicBean;
import com.telnovan.myonline.ui.login.contract.ForgetPsdSecondStepContract;
import com.telnovan.myonline.utlis.HttpFunc;
import com.telnovan.myonline.utlis.RSAUtils;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPsdSecondStepPresenter extends BasePresenter<ForgetPsdSecondStepContract.IView> implements
        ForgetPsdSecondStepContract.IPresenter {
    /**
     * Set only in initData and read only in resetLoginPsdMap.
     */
    private String smsCode;
    private String phone;

    @Override
    public boolean initData(Intent data) {
        smsCode = data.getStringExtra("smsCode");
        phone = data.getStringExtra("phone");

        return true;
    }


    /**
     * Runs the reset call on an IO thread and delivers the result on the main thread; loading is
     * cleared on both success and error, and resetLoginPsdSuccess is called only from onNext.
     */
    public void resetLoginPsd(String loginPsd){
        getView().showLoading();
        RxRetrofitClient.create(ApiService.class)
                .resetLoginPsd(resetLoginPsdMap(loginPsd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc<ResponseBean>() {
                    @Override
                    public void onNext(ResponseBean responseBean) {
                        super.onNext(responseBean);
                        getView().finishLoading();
                        getView().resetLoginPsdSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().finishLoading();
                    }
                });
    }


    /**
     * The new password is encrypted by RSAUtils with the public key read from UserInfoCache when
     * this map is built; encryption is sent as 1 alongside it, as in the registration request.
     */
    private HashMap<String, Object> resetLoginPsdMap(String loginPsd){
        HashMap<String, Object> map = BasicBean.getBaseMap();
        map.put("appType",1);
        map.put("mobile",phone);
        map.put("newPwd", RSAUtils.encryptByPublicKey(loginPsd, UserInfoCache.getRSAPublicKey()));
        map.put("smsCode",smsCode);
        map.put("encryption",1);

        return map;
    }
}
