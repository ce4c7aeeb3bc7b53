/*
 * Stand-in for the live-classroom SDK (no registry serves it): a stream that cannot be subscribed.
 */
package com.bokecc.sskt.base.common.exception;

public class StreamException extends Exception {
    public StreamException(String message) {
        super(message);
    }
}
