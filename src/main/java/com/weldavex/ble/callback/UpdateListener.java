package com.weldavex.ble.callback;

/**
 * Hears the firmware check: 1 with the download url when there is a newer one, 0 when the pen is
 * up to date, 400 when the server can't be reached.
 */
public interface UpdateListener {
    void onCheckResult(int code, String url, String message);
}
