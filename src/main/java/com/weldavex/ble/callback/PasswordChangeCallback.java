package com.weldavex.ble.callback;

/**
 * Hears whether the pen took a new password (0 = yes).
 */
public interface PasswordChangeCallback {
    void onChangeResult(int resultCode, String message);
}
