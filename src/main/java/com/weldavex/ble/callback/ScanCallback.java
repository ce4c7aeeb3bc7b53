package com.weldavex.ble.callback;

import com.weldavex.ble.model.BleDevice;

import java.util.List;

/**
 * Hears a scan for pens: its start, each new device, and the devices found when it ends.
 */
public abstract class ScanCallback {
    public abstract void onScanStarted(boolean success);

    /** Each advertisement received, repeats included. */
    public void onLeScan(BleDevice bleDevice) {
    }

    /** A device seen for the first time in this scan. */
    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
