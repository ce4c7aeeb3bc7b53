package com.weldavex.ble.model;

import android.bluetooth.BluetoothDevice;

/**
 * A BLE device as a scan found it: the Android device, its signal strength, advertising record
 * and the time it was seen.
 */
public class BleDevice {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;
    private final long timestampNanos;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return device.getAddress();
    }

    public String getName() {
        return device.getName();
    }

    /** Name and address together: tells one device from another. */
    public String getKey() {
        return getName() + getMac();
    }
}
