/*
 * Stand-in for the live-classroom SDK (no registry serves it): an API failure carrying the server's message.
 */
package com.bokecc.sskt.base.common.exception;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
