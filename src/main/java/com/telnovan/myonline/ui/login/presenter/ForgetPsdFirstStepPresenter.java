/*
 * Requests a password-recovery code by phone: getCodeByPhone builds a request map tagged with type
 * findPwd, sends it through ApiService.sendSms on an IO thread, and reports back to the view on
 * the main thread. initData needs nothing from the Intent and always returns true.
 */
package com.telnovan.myonline.ui.login.presenter;

import android.content.Intent;

import com.belnoto.core.arch.BasePresenter;
import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.app.ApiService;
import com.telnovan.myonline.app.RxRetrofitClient;
import com.telnovan.myonline.base.BasicBean;
import com.telnovan.myonline.ui.login.bean.GetSendSmsBean;
import com.telnovan.myonline.ui.login.contract.ForgetPsdFirstStepContract;
import com.telnovan.myonline.utlis.HttpFunc;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPsdFirstStepPresenter extends BasePresenter<ForgetPsdFirstStepContract.IView> implements
        ForgetPsdFirstStepContract.IPresenter {
    @Override
    public boolean initData(Intent data) {
        return true;
    }

    /**
     * Loading is shown before the call, and both onNext and onError call finishLoading so the
     * indicator clears whichever way the request ends; only onNext signals success to the view.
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
     * Adds type and mobile to the map from BasicBean.getBaseMap; the type value findPwd is the
     * only entry that differs from the code requests in the login and register presenters, which
     * use login and reg.
     */
    private HashMap<String, Object> getCodeByPhoneMap(String phone){
        HashMap<String, Object> map = BasicBean.getBaseMap();
        map.put("type","findPwd");
        map.put("mobile",phone);

        return map;
    }
}
