package com.telnovan.myonline.app;

import com.telnovan.httpkit.RxRetrofitConfig;

/**
 * The app's Retrofit: MyApplication sets it up once from EnvironmentConfig.baseUrl, and every
 * request creates its ApiService through it.
 */
public class RxRetrofitClient {
    private static RxRetrofitConfig sConfig;

    public static void init(RxRetrofitConfig config) {
        sConfig = config;
    }

    public static <T> T create(Class<T> service) {
        return sConfig.getRetrofit().create(service);
    }
}
