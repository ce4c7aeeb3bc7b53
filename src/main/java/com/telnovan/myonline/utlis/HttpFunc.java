/*
 * Base RxJava 1 Observer for HTTP calls whose onError turns each failure type into a toast; onNext
 * and onCompleted do nothing. The checks run in this order: HTTP status codes, ServiceException
 * info shown as-is, AppSessionException info shown followed by logout, CorrectSubmitException with
 * no message, socket timeout, connection or host-lookup failure, JSON parse error, and a generic
 * message for anything else.
 */
package com.telnovan.myonline.utlis;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonParseException;
import com.telnovan.httpkit.ToastHttpUtil;
import com.telnovan.httpkit.execption.AppSessionException;
import com.telnovan.httpkit.execption.CorrectSubmitException;
import com.telnovan.httpkit.execption.ServiceException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;

public class HttpFunc<T> implements Observer<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {

        if (throwable instanceof HttpException) {
            int code = ((HttpException) throwable).code();
            // Status 500 and 404 get the same server-connection message, 429 gets the too-frequent
            // message, and every other status gets the generic one.
            if (code == 500||code==404) {
                ToastHttpUtil.showMessage("服务器连接失败");
            } else if (code == 429) {
                ToastHttpUtil.showMessage("您当前的操作太频繁了");
            } else {
                ToastHttpUtil.showMessage("其他错误");
            }
        } else if (throwable instanceof ServiceException) {

            onServiceError(((ServiceException) throwable).getInfo());
        } else if (throwable instanceof AppSessionException) {
            onAppSessionException(((AppSessionException) throwable).getInfo());
        } else if (throwable instanceof CorrectSubmitException) {
            // 不提示
        } else if (throwable instanceof SocketTimeoutException) {
            ToastHttpUtil.showMessage("网络连接超时");
        } else if (throwable instanceof ConnectException||(throwable.getMessage() != null && throwable.getMessage().contains("No address associated with hostname"))) {
            ToastHttpUtil.showMessage("网络连接异常");
        } else if (throwable instanceof JsonParseException ) {
            ToastHttpUtil.showMessage("数据解析异常");
        } else {
            ToastHttpUtil.showMessage("其他错误");
        }


    }

    /**
     * Logs out through the application context, so it needs no Activity to still be alive.
     */
    private void onAppSessionException(String info) {
        ToastHttpUtil.showMessage(info);
        SkipUtils.logout( Utils.getApp().getApplicationContext());
    }

    private void onServiceError(String info) {
        ToastHttpUtil.showMessage(info);
    }

    @Override
    public void onNext(T t) {

    }
}
