/*
 * Stand-in for the live-broadcast SDK (no registry serves it): a failed live or replay login.
 */
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
    public DWLiveException(String message) {
        super(message);
    }
}
