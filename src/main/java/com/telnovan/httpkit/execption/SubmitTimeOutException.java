/*
 * An IOException subclass whose constructor text becomes both the exception message and the value
 * getInfo returns.
 */
package com.telnovan.httpkit.execption;

import java.io.IOException;

/**
 * 提交超时异常
 */
public class SubmitTimeOutException extends IOException {
    private String info;

    public String getInfo() {
        return info;
    }

    public SubmitTimeOutException(String info) {
        super(info);
        this.info = info;
    }
}
