/*
 * Gson fills these private fields by their JSON key names, and the getters only read them back.
 */
package com.telnovan.basekit.bean;

/**
 * 接口返回的统一结构 {flag, msg, token, data}，flag 为 0 表示成功
 */
public class ResponseBean<T> {
    private int flag;
    private String msg;
    private String token;
    private T data;

    public T getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A response without a flag key keeps the default 0 and so counts as success.
     */
    public boolean isSuccess() {
        return flag == 0;
    }
}
