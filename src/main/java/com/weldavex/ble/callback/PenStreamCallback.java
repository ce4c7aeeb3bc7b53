package com.weldavex.ble.callback;

import com.weldavex.ble.model.PenCoordinate;

/**
 * Hears what an open pen stream brings.
 */
public interface PenStreamCallback {
    /** A pen event: down, point, up. */
    void onCoordinate(PenCoordinate penCoordinate);

    /** The pen's mode (1 boot, 2 application), a report (5 low battery, 8) or a version check (9, 10). */
    void onStateChanged(int state);

    /** tag 1: the pen's clock (ms); tag 2: its auto-off time (minutes). */
    void onTimeData(int tag, long time);

    void onVersionInfo(String hardVersion, String softVersion, String syncNum);

    void onPenInfo(int battery, int memory, int offlineDataLength);
}
