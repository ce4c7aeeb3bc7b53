/*
 * An IOException whose message is kept both as the exception message and in the info field
 * returned by getInfo.
 */
package com.telnovan.httpkit.execption;

import java.io.IOException;

/**
 * 数据校验异常
 */
public class AccessException extends IOException {
    private String info;
    public String getInfo() {
        return info;
    }

    public AccessException(String info) {
        super(info);
        this.info = info;
    }
}
