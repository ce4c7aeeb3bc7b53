package com.weldavex.ble.callback;

/**
 * Hears the pen's answer to a password slot selection.
 */
public interface PenPasswordCallback {
    void onResult(int resultCode, String message);
}
