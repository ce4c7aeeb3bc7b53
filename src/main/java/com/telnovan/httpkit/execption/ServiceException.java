/*
 * An IOException subclass, so convert can throw it; its message is also kept in info and returned
 * by getInfo.
 */
package com.telnovan.httpkit.execption;

import java.io.IOException;

/**
 * 服务器异常
 */
public class ServiceException extends IOException {
    private String info;

    public String getInfo() {
        return info;
    }

    public ServiceException(String message) {
        super(message);
        info = message;
    }

}
