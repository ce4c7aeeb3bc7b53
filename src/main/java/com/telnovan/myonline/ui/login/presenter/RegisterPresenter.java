/*
 * Registers an account by phone in two calls: getCodeByPhone requests an SMS code with type reg,
 * and mobileRegByPhone sends the phone, that code, the chosen username and the RSA-encrypted
 * password. Each call shows loading first, runs on an IO thread, returns to the main thread, and
 * clears loading in both onNext and onError, notifying the view of success only from onNext.
 * initData reads nothing and always returns true.
 */
package com.telnovan.myonline.ui.login.presenter;

import android.content.Intent;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.core.arch.BasePresenter;
import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.app.ApiService;
import com.telnovan.myonline.app.RxRetrofitClient;
import com.telnovan.myonline.base.BasicBean;
import com.telnovan.myonline.ui.login.bean.GetSendSmsBean;
import com.telnovan.myonline.ui.login.contract.RegisterContract;
import com.telnovan.myonline.utlis.HttpFunc;
import com.telnovan.myonline.utlis.RSAUtils;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter extends BasePresenter<RegisterContract.IView> implements
        RegisterContract.IPresenter {


    @Override
    public boolean initData(Intent data) {
        return true;
    }


    public void getCodeByPhone(String phone){
        getView().showLoading();
        RxRetrofitClient.create(ApiService.class)
                .sendSms(getCodeByPhoneMap(phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc<ResponseBean<GetSendSmsBean>>(){
                    @Override
                    public void onNext(ResponseBean<GetSendSmsBean> responseBean) {
                        super.onNext(responseBean);
                        getView().finishLoading();
                        getView().getCodeByPhoneSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().finishLoading();
                    }
                });
    }


    /**
     * Nothing is read from the response here; reaching onNext leads straight to
     * getRegisterSuccess.
     */
    public void mobileRegByPhone(String phone,String smsCode,String password,String username){
        getView().showLoading();
        RxRetrofitClient.create(ApiService.class)
                .mobileReg(mobileRegByPhoneMap(phone,smsCode,password,username))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc<ResponseBean>(){
                    @Override
                    public void onNext(ResponseBean responseBean) {
                        super.onNext(responseBean);
                        getView().finishLoading();
                        getView().getRegisterSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().finishLoading();
                    }
                });
    }


    /**
     * type reg is the only entry that differs from the login and recovery code requests.
     */
    private HashMap<String, Object> getCodeByPhoneMap(String phone){
        HashMap<String, Object> map = BasicBean.getBaseMap();
        map.put("type","reg");
        map.put("mobile",phone);

        return map;
    }

    /**
     * Only the password is encrypted, by RSAUtils with the public key read from UserInfoCache at
     * call time; phone, code and username go in as given, and encryption is set to 1, matching the
     * password-reset request.
     */
    private HashMap<String, Object> mobileRegByPhoneMap(String phone,String smsCode,String password,String username){
        HashMap<String, Object> map = BasicBean.getBaseMap();
        map.put("smsCode",smsCode);
        map.put("mobile",phone);
        map.put("password", RSAUtils.encryptByPublicKey(password, UserInfoCache.getRSAPublicKey()));
        map.put("encryption",1);
        map.put("username",username);

        return map;
    }
}
