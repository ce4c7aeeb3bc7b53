/*
 * Base checked exception with an optional detail message; serialVersionUID is fixed at 1 so the
 * serialized form does not rest on a computed id.
 */
package com.bokecc.common.error;

/**
 * @category 异常基类，ApiException2 与 DataException 由此派生
 *
 */
public class BaseException extends Exception {

    private static final long serialVersionUID = 1L;

    public BaseException() {
        super();
    }

    public BaseException(String detailMessage) {
        super(detailMessage);
    }
}
