package com.weldavex.ble.callback;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Receives the firmware, downloaded and cut into packets (empty when the download failed).
 */
public interface DownloadListener2 {
    void onDownloaded(ArrayList<SparseArray<String>> packets);
}
