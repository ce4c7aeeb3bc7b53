package com.weldavex.ble.callback;

import com.weldavex.ble.exception.BleException;
import com.weldavex.ble.model.BleDevice;

/**
 * Hears how a connection to a pen goes.
 */
public interface BleGattCallback {
    void onStartConnect();

    void onConnectFail(BleDevice bleDevice, BleException exception);

    void onConnectSuccess(BleDevice bleDevice);

    void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice);
}
