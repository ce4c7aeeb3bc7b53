/*
 * Wraps the Android LE scanner and GATT client behind the instance from getInstance. A scan feeds
 * ScanCallback with devices deduplicated by MAC. connect opens one GATT link per MAC, kept in
 * connections, and writes and notifications use the characteristics found once services are
 * discovered. GATT events arrive in the inner Connection class and are reposted to the main-thread
 * handler, and their removals from connections happen there too. A device counts as connected only
 * after service discovery succeeds, not at the link-level connect.
 */
package com.weldavex.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.weldavex.ble.callback.BleGattCallback;
import com.weldavex.ble.callback.BleNotifyCallback;
import com.weldavex.ble.callback.BleWriteCallback;
import com.weldavex.ble.callback.ScanCallback;
import com.weldavex.ble.exception.BleException;
import com.weldavex.ble.model.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The BLE layer under BlePenStreamManager, on the Android Bluetooth API: LE scan, GATT connection,
 * characteristic writes and notifications. Its callbacks reach the caller on the main thread.
 * init is the licence check; before it passes there is no adapter and nothing starts.
 */
public class BleCore {
    private static final String TAG = "BleCore";
    /**
     * This is the standard Client Characteristic Configuration descriptor. Writing it tells the
     * peripheral to start or stop sending notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * The scan length in milliseconds, 10 seconds, after which scanTimeout stops the scan.
     */
    private static final long SCAN_TIME = 10000;

    private static BleCore instance;

    /**
     * Scan results and GATT events are reposted here so that callers hear them on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by MAC address. A second connect to the same MAC replaces the entry, and a closed
     * connection removes itself only if it is still the entry.
     */
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    /**
     * Holds the devices of the current scan, one per MAC, and is cleared when a new scan starts.
     */
    private final List<BleDevice> scanResults = new ArrayList<>();
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private boolean autoConnect;
    /**
     * Non-null exactly while a scan runs. It serves both as the in-progress flag and as the owner
     * check for late results.
     */
    private ScanCallback scanCallback;
    private android.bluetooth.le.ScanCallback leScanCallback;
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    public static synchronized BleCore getInstance() {
        if (instance == null) {
            instance = new BleCore();
        }
        return instance;
    }

    /**
     * Checks the licence key and, once it passes, takes the context and the Bluetooth adapter.
     */
    public boolean init(Context context, byte[] key) {
        if (!isLicensed(key)) {
            Log.w(TAG, "init: licence refused");
            return false;
        }
        // The application context is kept, so an Activity passed here is not held by this
        // long-lived instance.
        this.context = context.getApplicationContext();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Returns false when the device has no Bluetooth adapter.
        return bluetoothAdapter != null;
    }

    /** The licence is the vendor's and no key can be verified here: every key is refused. */
    private static boolean isLicensed(byte[] key) {
        return false;
    }

    public Context getContext() {
        return context;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    /** Starts an LE scan that ends by stopScan or after SCAN_TIME ms. */
    public void setScanListener(final ScanCallback callback) {
        BluetoothLeScanner scanner = bluetoothAdapter != null && bluetoothAdapter.isEnabled()
                ? bluetoothAdapter.getBluetoothLeScanner() : null;
        // A second scan while one runs, a disabled or missing adapter, or no LE scanner each
        // report onScanStarted(false) at once and leave a running scan untouched.
        if (scanner == null || scanCallback != null) {
            callback.onScanStarted(false);
            return;
        }
        scanCallback = callback;
        // Results of the previous scan are dropped, so deduplication and the final list cover only
        // this scan.
        scanResults.clear();
        leScanCallback = new android.bluetooth.le.ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A result posted after stopScan, or after another scan has started, no
                        // longer matches scanCallback and is dropped.
                        if (scanCallback == callback) {
                            onFound(callback, new BleDevice(result.getDevice(), result.getRssi(),
                                    result.getScanRecord() == null ? null : result.getScanRecord().getBytes(),
                                    result.getTimestampNanos()));
                        }
                    }
                });
            }
        };
        // The caller hears the start before any result, because results are posted to the handler.
        callback.onScanStarted(true);
        scanner.startScan(leScanCallback);
        // stopScan removes this timeout, so an old timeout cannot cut a later scan short.
        handler.postDelayed(scanTimeout, SCAN_TIME);
    }

    private void onFound(ScanCallback callback, BleDevice device) {
        // Every advertisement reaches onLeScan, but only the first per MAC reaches onScanning and
        // scanResults. For example, three packets from one pen give three onLeScan calls and one
        // onScanning.
        callback.onLeScan(device);
        for (BleDevice found : scanResults) {
            if (found.getMac().equals(device.getMac())) {
                return;
            }
        }
        scanResults.add(device);
        callback.onScanning(device);
    }

    public void stopScan() {
        ScanCallback callback = scanCallback;
        if (callback == null) {
            return;
        }
        // Cleared first, so results still queued on the handler are ignored and a second stopScan
        // returns early.
        scanCallback = null;
        handler.removeCallbacks(scanTimeout);
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(leScanCallback);
        }
        // The caller gets a copy, so the next scan clearing scanResults leaves its list alone.
        callback.onScanFinished(new ArrayList<>(scanResults));
    }

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        // Runs synchronously on the caller's thread, before the link is requested.
        callback.onStartConnect();
        Connection connection = new Connection(bleDevice, callback);
        connections.put(bleDevice.getMac(), connection);
        // autoConnect is as set by setAutoConnect, and false until then.
        connection.gatt = bleDevice.getDevice().connectGatt(context, autoConnect, connection);
    }

    public void disconnect(BleDevice bleDevice) {
        Connection connection = connections.get(bleDevice.getMac());
        if (connection != null) {
            // Marks the drop as requested, so onDisConnected reports true. Closing and removal
            // wait for the stack to report the disconnected state.
            connection.activeDisconnect = true;
            connection.gatt.disconnect();
        }
    }

    /** BluetoothProfile.STATE_DISCONNECTED (0), STATE_CONNECTING or STATE_CONNECTED. */
    public int getConnectStatus(BleDevice bleDevice) {
        Connection connection = connections.get(bleDevice.getMac());
        // A MAC with no entry, including one removed after a disconnect, reads as disconnected.
        return connection == null ? BluetoothProfile.STATE_DISCONNECTED : connection.state;
    }

    public boolean isDeviceConnected(BleDevice bleDevice) {
        return getConnectStatus(bleDevice) == BluetoothProfile.STATE_CONNECTED;
    }

    /** The connected devices. */
    public List<BleDevice> getDeviceList() {
        List<BleDevice> devices = new ArrayList<>();
        for (Connection connection : connections.values()) {
            // Entries still connecting, or still waiting for service discovery, are left out.
            if (connection.state == BluetoothProfile.STATE_CONNECTED) {
                devices.add(connection.device);
            }
        }
        return devices;
    }

    public void writeData(BleDevice bleDevice, String serviceUuid, String characteristicUuid, byte[] data,
                          BleWriteCallback callback) {
        Connection connection = connections.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = connection == null ? null
                : connection.characteristic(serviceUuid, characteristicUuid);
        // A connection tracks one write at a time. writeCallback and writing belong to the latest
        // call until onCharacteristicWrite takes them.
        if (characteristic != null) {
            connection.writeCallback = callback;
            connection.writing = data;
            characteristic.setValue(data);
            if (connection.gatt.writeCharacteristic(characteristic)) {
                return;
            }
            // writeCharacteristic returned false, so no onCharacteristicWrite will follow; the
            // callback is cleared and the failure below is posted.
            connection.writeCallback = null;
        }
        final BleWriteCallback failed = callback;
        // The failure is posted, so the caller hears it on the main thread after writeData
        // returns, just as a success arrives.
        handler.post(new Runnable() {
            @Override
            public void run() {
                failed.onWriteFailure(new BleException(BluetoothGatt.GATT_FAILURE, "write not started"));
            }
        });
    }

    /** Turns notifications of a characteristic on: locally and by its client configuration descriptor. */
    public void enableNotify(BleDevice bleDevice, String serviceUuid, String characteristicUuid,
                             final BleNotifyCallback callback) {
        Connection connection = connections.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = connection == null ? null
                : connection.characteristic(serviceUuid, characteristicUuid);
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CONFIG);
        // This only turns on local delivery; the peripheral starts sending once the descriptor
        // write below succeeds, which onDescriptorWrite reports.
        if (descriptor != null && connection.gatt.setCharacteristicNotification(characteristic, true)) {
            // Registered before the descriptor write, so onDescriptorWrite can find the callback
            // by the characteristic UUID.
            connection.notifyCallbacks.put(characteristic.getUuid(), callback);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (connection.gatt.writeDescriptor(descriptor)) {
                return;
            }
            // The descriptor write did not start, so the callback is unregistered and the failure
            // below is posted.
            connection.notifyCallbacks.remove(characteristic.getUuid());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifyFailure(new BleException(BluetoothGatt.GATT_FAILURE, "notify not enabled"));
            }
        });
    }

    public boolean stopNotify(BleDevice bleDevice, String serviceUuid, String characteristicUuid) {
        Connection connection = connections.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = connection == null ? null
                : connection.characteristic(serviceUuid, characteristicUuid);
        if (characteristic == null) {
            return false;
        }
        // Once this is removed, late notifications are dropped in onCharacteristicChanged, and
        // onDescriptorWrite finds no callback for the disable write.
        connection.notifyCallbacks.remove(characteristic.getUuid());
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            connection.gatt.writeDescriptor(descriptor);
        }
        // The return value is that of turning local delivery off.
        return connection.gatt.setCharacteristicNotification(characteristic, false);
    }

    /** One GATT connection and the callbacks waiting on it. */
    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        BluetoothGatt gatt;
        /**
         * Becomes connected in onServicesDiscovered and disconnected when the link closes.
         */
        int state = BluetoothProfile.STATE_CONNECTING;
        boolean activeDisconnect;
        BleWriteCallback writeCallback;
        /**
         * The bytes of the pending write, which onWriteSuccess hands back.
         */
        byte[] writing;

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGattCharacteristic characteristic(String serviceUuid, String characteristicUuid) {
            BluetoothGattService service = gatt == null ? null : gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, final int status, int newState) {
            // The link-level connect is not reported; service discovery must finish before
            // onConnectSuccess.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
                return;
            }
            // Connecting and disconnecting transitions are ignored, and so is a connected report
            // that comes with a failure status.
            if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                return;
            }
            g.close();
            // Read before state is reset: a drop after discovery counts as a disconnect, while one
            // before it counts as a connect failure carrying the GATT status.
            final boolean wasConnected = state == BluetoothProfile.STATE_CONNECTED;
            state = BluetoothProfile.STATE_DISCONNECTED;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The entry is removed only if it is still this Connection, so a newer connect
                    // to the same MAC stays.
                    if (connections.get(device.getMac()) == Connection.this) {
                        connections.remove(device.getMac());
                    }
                    if (wasConnected) {
                        callback.onDisConnected(activeDisconnect, device);
                    } else {
                        callback.onConnectFail(device, new BleException(status, "connect failed"));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // A failed discovery drops the link. That ends in onConnectFail, because state
                // never became connected.
                g.disconnect();
                return;
            }
            state = BluetoothProfile.STATE_CONNECTED;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectSuccess(device);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            // The pending write is taken and cleared before posting, so its result is delivered
            // once.
            final BleWriteCallback written = writeCallback;
            final byte[] data = writing;
            writeCallback = null;
            if (written == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // Writes go out in one piece, so progress is reported as 1 of 1.
                        written.onWriteSuccess(1, 1, data);
                    } else {
                        written.onWriteFailure(new BleException(status, "write failed"));
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            // Looked up by the descriptor's characteristic UUID. A descriptor write with no
            // registered callback, such as the one from stopNotify, is ignored.
            final BleNotifyCallback notifyCallback = notifyCallbacks.get(descriptor.getCharacteristic().getUuid());
            if (notifyCallback == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        notifyCallback.onNotifySuccess();
                    } else {
                        notifyCallback.onNotifyFailure(new BleException(status, "notify descriptor not written"));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Notifications for a characteristic with no registered callback are dropped.
            final BleNotifyCallback notifyCallback = notifyCallbacks.get(characteristic.getUuid());
            final byte[] data = characteristic.getValue();
            if (notifyCallback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyCallback.onCharacteristicChanged(data);
                    }
                });
            }
        }
    }
}
