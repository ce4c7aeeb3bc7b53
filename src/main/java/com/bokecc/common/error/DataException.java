/*
 * Exception holding an integer code. The KIND_ constants 1 to 3 name local, file and storage
 * categories, but the constructor accepts any int.
 */
package com.bokecc.common.error;

public class DataException extends BaseException {
    public static final int KIND_LOCAL = 1;
    public static final int KIND_FILE = 2;
    public static final int KIND_STORAGE = 3;
    private static final long serialVersionUID = 1L;
    private int errorCode;

    public DataException(int code) {
        errorCode = code;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
