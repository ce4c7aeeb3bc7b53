package com.weldavex.ble.callback;

/**
 * Hears a firmware update: its steps and progress (0-100), and its end (code 0 is success).
 */
public interface FirmwareUpdateCallback {
    void onStart();

    void onProgress(int step, String message, int progress);

    void onFailure(int code, String message);
}
