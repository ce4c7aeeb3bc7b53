package com.weldavex.ble.callback;

import com.weldavex.ble.exception.BleException;

/**
 * Hears a characteristic's notifications once they are on.
 */
public interface BleNotifyCallback {
    void onNotifySuccess();

    void onNotifyFailure(BleException exception);

    void onCharacteristicChanged(byte[] data);
}
