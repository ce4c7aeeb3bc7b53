/*
 * createDefault is the only way to build one: it makes an OkHttp client, with a logging
 * interceptor when debug is true, and a Retrofit that parses through GSonConverterFactory and
 * wraps calls for RxJava; getRetrofit hands out that single instance.
 */
package com.telnovan.httpkit;

import android.util.Log;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit 配置：Gson 转换、RxJava 1 的 Observable
 */
public class RxRetrofitConfig {
    private static final String TAG = "RxRetrofit";
    private final Retrofit retrofit;

    private RxRetrofitConfig(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * @param baseUrl 服务器地址
     * @param debug   true 时打印每个请求的地址
     */
    public static RxRetrofitConfig createDefault(String baseUrl, boolean debug) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (debug) {
            client.addInterceptor(chain -> {
                Log.d(TAG, chain.request().method() + " " + chain.request().url());
                // Passes the request on unchanged, so logging never alters the call.
                return chain.proceed(chain.request());
            });
        }
        // Retrofit requires a baseUrl whose path ends with "/", or building throws.
        return new RxRetrofitConfig(new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GSonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build());
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
