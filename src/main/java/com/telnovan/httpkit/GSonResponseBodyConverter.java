/*
 * Turns a Retrofit response body into the requested type. The raw JSON is first read as a
 * JSONObject to check its flag field, and a non-zero flag raises ServiceException carrying the msg
 * text. Only a zero or missing flag lets Gson map the whole body onto the target type.
 */
package com.telnovan.httpkit;

import com.google.gson.Gson;
import com.telnovan.httpkit.execption.ServiceException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 自定义response 转换
 */
public class GSonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private Gson gson;
    private Type type;


    GSonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the same text is reused for both the flag check and the
        // Gson pass; the finally block closes the body on every path.
        String json = value.string();
        try {

            JSONObject jb = new JSONObject(json);
            int flag = jb.optInt("flag");
            String dataMsg = jb.optString("msg");
            // optInt returns 0 when flag is absent or not numeric, so such bodies are treated like
            // a zero flag and go on to Gson.
            if (flag != 0) {
                throw new ServiceException(dataMsg);
            } else {
                try {
                    // Any Gson failure is rethrown as a ServiceException. The ServiceException
                    // thrown above is an IOException rather than a JSONException, so it passes the
                    // outer catch untouched.
                    return gson.fromJson(json, type);
                } catch (Exception e) {
                    throw new ServiceException("服务器数据解析错误");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ServiceException("服务器数据解析错误");
        } finally {
            value.close();
        }
    }
}
