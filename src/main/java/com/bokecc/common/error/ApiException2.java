/*
 * Exception carrying an integer error code for HTTP requests. The TYPE_ constants name six
 * categories numbered 1 to 6, but both constructors store whatever code they receive without
 * checking it against them.
 */
package com.bokecc.common.error;

/**
 * @category 与HTTP相关的异常类型
 *
 */
public class ApiException2 extends BaseException {

    /** 网络相关错误 */
    public static final int TYPE_NETWORK = 1;

    /** 服务端错误 */
    public static final int TYPE_SERVER = 2;

    /** 认证错误 */
    public static final int TYPE_AUTH = 3;

    /** 请求超时 */
    public static final int TYPE_TIMEOUT = 4;

    /** 其他错误 */
    public static final int TYPE_OTHER = 5;

    /** 解析错误 */
    public static final int TYPE_PARSE = 6;

    private static final long serialVersionUID = 1L;

    private int errorCode;

    /**
     * Takes no message, so only the no-argument BaseException constructor runs.
     */
    public ApiException2(int code) {
        errorCode = code;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public ApiException2(String detailMessage, int code) {
        super(detailMessage);
        errorCode = code;
    }
}
