package com.weldavex.ble.callback;

/**
 * Hears the password check: 0 passed, 1 failed.
 */
public interface VerifyPasswordCallback {
    void onVerifyResult(int resultCode, String message);
}
