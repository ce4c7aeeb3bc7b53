package com.weldavex.ble.callback;

/**
 * Hears whether the pen reset its password (0 = yes).
 */
public interface ResetPasswordCallback {
    void onResetResult(int resultCode, String message);
}
