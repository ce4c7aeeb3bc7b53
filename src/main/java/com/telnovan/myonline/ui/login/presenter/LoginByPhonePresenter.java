/*
 * Drives two-step phone login: getCodeByPhone asks for an SMS code with type login, then login
 * sends the phone number and that code and hands the resulting LoginResponse to the view. Both
 * requests run on an IO thread and report on the main thread, showing loading before the call and
 * clearing it in both onNext and onError. initData reads nothing and always returns true.
 */
package com.telnovan.myonline.ui.login.presenter;

import android.content.Intent;

import com.belnoto.core.arch.BasePresenter;
import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.app.ApiService;
import com.telnovan.myonline.app.RxRetrofitClient;
import com.telnovan.myonline.base.BasicBean;
import com.telnovan.myonline.response.LoginResponse;
import com.telnovan.myonline.ui.login.bean.GetSendSmsBean;
import com.telnovan.myonline.ui.login.contract.LoginByPhoneContract;
import com.telnovan.myonline.utlis.HttpFunc;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginByPhonePresenter extends BasePresenter<LoginByPhoneContract.IView> implements
        LoginByPhoneContract.IPresenter {


    @Override
    public boolean initData(Intent data) {
        return true;
    }


    /**
     * Only onNext tells the view the code was sent; on error the view sees nothing but loading
     * end.
     */
    public void getCodeByPhone(String phone){
        getView().showLoading();
        RxRetrofitClient.create(ApiService.class)
                .sendSms(getCodeByPhoneMap(phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc<ResponseBean<GetSendSmsBean>>() {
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
     * type login is the only entry that differs from the code requests of the recovery and
     * registration presenters.
     */
    private HashMap<String, Object> getCodeByPhoneMap(String phone){
        HashMap<String, Object> map = BasicBean.getBaseMap();
        map.put("type","login");
        map.put("mobile",phone);

        return map;
    }


    public void login(String phone,String smsCode){
        getView().showLoading();
        RxRetrofitClient.create(ApiService.class)
                .loginByPhone(getLoginMap(phone,smsCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc<ResponseBean<LoginResponse>>(){
                    @Override
                    public void onNext(ResponseBean<LoginResponse> responseBean) {
                        super.onNext(responseBean);
                        getView().finishLoading();
                        // The view receives the payload rather than the envelope, so the token
                        // carried on the ResponseBean is first copied onto the LoginResponse;
                        // without this step the view would get a LoginResponse whose token is only
                        // whatever the payload itself held.
                        responseBean
                                .getData().setToken(responseBean.getToken());
                        getView().getLoginSuccess(responseBean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().finishLoading();
                    }
                });
    }

    /**
     * Unlike registration and reset, no password and no encryption entry are added; the map
     * carries just the SMS code and phone on top of the base map.
     */
    private HashMap<String, Object> getLoginMap(String phone,String smsCode){
        HashMap<String, Object> map = BasicBean.getBaseMap();
        map.put("smsCode",smsCode);
        map.put("mobile",phone);

        return map;
    }
}
