/*
 * An IOException subclass that stores its constructor text twice, as the message and as the info
 * field read by getInfo.
 */
package com.telnovan.httpkit.execption;

import java.io.IOException;

/**
 * 用户输入内容有误异常
 */
public class CorrectSubmitException extends IOException {
    private String info;

    public String getInfo() {
        return info;
    }

    public CorrectSubmitException(String info) {
        super(info);
        this.info = info;
    }
}
