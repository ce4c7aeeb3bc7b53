package com.weldavex.ble.callback;

import com.weldavex.ble.exception.BleException;

/**
 * Hears how a characteristic write went.
 */
public interface BleWriteCallback {
    void onWriteSuccess(int current, int total, byte[] justWrite);

    void onWriteFailure(BleException exception);
}
