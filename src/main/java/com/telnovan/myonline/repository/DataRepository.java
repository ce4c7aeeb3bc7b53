/*
 * Sends the welcome request and hands its reply to a caller-supplied DataResult, through one
 * shared instance. The request body goes to ApiService.welcome via RxRetrofitClient. The call runs
 * on the IO scheduler and is observed on the Android main thread, so the callbacks may touch the
 * UI. A progress dialog is shown on the current activity before the call and is dismissed in both
 * the success and the error callback.
 */
package com.telnovan.myonline.repository;

import com.belnoto.common.utils.AppActivityManager;
import com.belnoto.core.dialog.RequestLoadingUtils;
import com.telnovan.basekit.bean.ResponseBean;
import com.telnovan.myonline.app.ApiService;
import com.telnovan.myonline.app.RxRetrofitClient;
import com.telnovan.myonline.repository.request.ServerResponse;
import com.telnovan.myonline.repository.response.DataResult;
import com.telnovan.myonline.response.LoginResponse;
import com.telnovan.myonline.utlis.HttpFunc;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 统一的请求类
 */
public class DataRepository implements ILocalSource, IRemoteSource {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final DataRepository S_REQUEST_MANAGER = new DataRepository();
    public final MediaType MediaType_JSON = MediaType.parse("application/json");

    private DataRepository() {
    }

    public static DataRepository getInstance() {
        return S_REQUEST_MANAGER;
    }

    public void welcome(final DataResult<ResponseBean<LoginResponse>> result, RequestBody requestBody) {
        RequestLoadingUtils.showProgressDialog(AppActivityManager.getInstance().currentActivity(), "加载中……");
        RxRetrofitClient
                .create(ApiService.class)
                .welcome(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc<ResponseBean<LoginResponse>>() {
                    @Override
                    public void onNext(ResponseBean<LoginResponse> loginResponseResponseBean) {
                        super.onNext(loginResponseResponseBean);
                        RequestLoadingUtils.dismissProgressDialog();
                        result.setResult(loginResponseResponseBean, new ServerResponse());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only close the dialog; result is not called, so the caller gets
                        // nothing back on failure.
                        super.onError(e);
                        RequestLoadingUtils.dismissProgressDialog();
                    }
                });
    }

}
