/*
 * An IOException subclass whose constructor text serves as the exception message and is also
 * returned by getInfo.
 */
package com.telnovan.httpkit.execption;

import java.io.IOException;

/**
 * Session过期异常
 */

public class AppSessionException extends IOException {
    private String info;

    public String getInfo() {
        return info;
    }

    public AppSessionException(String info) {
        super(info);
        this.info = info;
    }
}
