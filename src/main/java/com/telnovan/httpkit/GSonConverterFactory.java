/*
 * A Retrofit converter factory that splits the two directions: requests go to the stock Gson
 * factory built from the same Gson, while each response type gets its own
 * GSonResponseBodyConverter given that Gson and the target type.
 */
package com.telnovan.httpkit;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 请求体用 Gson 转成 JSON，响应用 GSonResponseBodyConverter 检查 flag 后解析
 */
public class GSonConverterFactory extends Converter.Factory {
    private final Gson gson;
    private final GsonConverterFactory requestFactory;

    /**
     * Private, so instances come only from create.
     */
    private GSonConverterFactory(Gson gson) {
        this.gson = gson;
        this.requestFactory = GsonConverterFactory.create(gson);
    }

    public static GSonConverterFactory create(Gson gson) {
        return new GSonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GSonResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Delegating keeps request JSON on the same Gson settings as the responses.
        return requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
