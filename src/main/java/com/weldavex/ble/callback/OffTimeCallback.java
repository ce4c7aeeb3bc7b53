package com.weldavex.ble.callback;

/**
 * Hears whether the pen took its auto-off time (0 = yes).
 */
public interface OffTimeCallback {
    void onOffTimeResult(int resultCode);
}
