package com.weldavex.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.weldavex.ble.callback.BleGattCallback;
import com.weldavex.ble.callback.BleNotifyCallback;
import com.weldavex.ble.callback.BleWriteCallback;
import com.weldavex.ble.callback.DownloadListener2;
import com.weldavex.ble.callback.FirmwareUpdateCallback;
import com.weldavex.ble.callback.OffTimeCallback;
import com.weldavex.ble.callback.PasswordChangeCallback;
import com.weldavex.ble.callback.PenPasswordCallback;
import com.weldavex.ble.callback.PenStreamCallback;
import com.weldavex.ble.callback.ResetPasswordCallback;
import com.weldavex.ble.callback.ScanCallback;
import com.weldavex.ble.callback.UpdateListener;
import com.weldavex.ble.callback.VerifyPasswordCallback;
import com.weldavex.ble.checksum.Checksum;
import com.weldavex.ble.checksum.CrcTable;
import com.weldavex.ble.exception.BleException;
import com.weldavex.ble.model.BleDevice;
import com.weldavex.ble.model.PenCoordinate;
import com.melvarex.net.Updater;
import com.app.crypto.AppLog;
import com.app.crypto.ByteUtil;
import com.app.crypto.DesCipher;
import com.app.crypto.KeyUtils;
import com.app.crypto.PrefsStore;
import com.app.crypto.ThreadPool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.CRC32;

public class BlePenStreamManager {
    /**
     * Handler message codes. RESPONSE_TIMEOUT, QUEUE_CMD and SEND_QUEUED run ackQueue;
     * ENQUEUE_WRITE, WRITE_CMD and ACK_TIMEOUT run writeQueue; OPEN_NOTIFY, RECONNECT and CONNECT
     * rebuild the link during a firmware update.
     */
    private static final int MSG_RESPONSE_TIMEOUT = 0;
    private static final int MSG_ENQUEUE_WRITE = 1;
    private static final int MSG_WRITE_CMD = 2;
    private static final int MSG_OPEN_NOTIFY = 3;
    private static final int MSG_RECONNECT = 4;
    private static final int MSG_CONNECT = 5;
    private static final int MSG_QUEUE_CMD = 6;
    private static final int MSG_SEND_QUEUED = 7;
    private static final int MSG_ACK_TIMEOUT = 8;

    /**
     * Commands are hex strings whose second byte is the command type, and handleBleData treats a
     * notification whose second byte is that type plus 0x80 as the reply: a 0x98 packet answers
     * CMD_PEN_INFO, whose type is 0x18. The shorter prefixes here are completed at runtime with a
     * payload and one checksum byte from Checksum.
     */
    private static final String CMD_SET_OFFTIME = "021A02";
    private static final String CMD_BOOT_MODE_OFF = "0212010018";
    private static final String CMD_BOOT_MODE_ON = "021201011F";
    private static final String CMD_BOOT_QUERY = "02190069";
    private static final String CMD_BATTERY = "02150095";
    private static final String CMD_MEMORY_INFO = "021700BF";
    private static final String CMD_PEN_INFO = "0218007C";
    private static final String CMD_DATA_PAGE = "02110100A5";
    private static final String CMD_DATA_SIZE = "021B0043";
    private static final String CMD_LOST_REPORT = "021F";
    private static final String CMD_START_OFFLINE = "02100101C9";
    private static final String CMD_STOP_OFFLINE = "02100100CE";
    private static final String CMD_SELECT_PWD_1 = "020f0700594450303031ef";
    private static final String CMD_SELECT_PWD_2 = "020f0700594450303032e6";
    private static final String CMD_SELECT_PWD_3 = "020f0700594450303033e1";
    private static final String CMD_VERIFY_PASSWORD = "02110208009E";
    private static final String CMD_AUTH_RESPONSE = "02110A0801";
    private static final String CMD_CHANGE_PASSWORD = "02110D09";
    private static final String CMD_RESET_PASSWORD = "02110D0A";
    private static final String CMD_STATUS = "02140080";
    private static final String CMD_SET_TIME = "021604";
    private static final String CMD_UPGRADE_START = "0208002B";
    private static final String CMD_BOOT_ENTER = "02000083";
    private static final String CMD_EXIT_SESSION = "024201003C";
    private static final String CMD_REBOOT = "020300BC";
    /**
     * Origin of every pen timestamp. The pen counts seconds from this instant, and timeFormat
     * parses it in the device's default time zone, so the base in milliseconds moves with that
     * zone.
     */
    private static final String BASE_TIME_STRING = "2018-01-01 00:00:00 000";
    private static final String TAG = "BlePenStreamManager_tag";

    /**
     * Created eagerly; releaseConnection sets it to null, and getInstance then builds a fresh
     * manager with empty state.
     */
    private static BlePenStreamManager instance = new BlePenStreamManager();

    private BleWriteCallback writeCallback;
    private BleNotifyCallback bleNotifyCallback;
    /**
     * Plain write queue whose head is the entry being written; onWriteSuccess removes the head
     * only when the bytes written equal it. It is null until openPenStream and again after
     * releaseConnection.
     */
    private LinkedList<String> writeQueue;
    /**
     * Reply-driven queue whose head stays in flight until handleBleData sees the matching reply;
     * MSG_QUEUE_CMD refuses to add a string already in it.
     */
    private LinkedList<String> ackQueue;
    /**
     * Set when notifications open and cleared by the next 0x88 packet. Unless isBooting is already
     * set, that first boot state is reported to the listener instead of starting pages or a boot
     * entry.
     */
    private boolean notifyOpened;
    /**
     * Total taken from a 0x98 reply read while the running count was zero. The decoders add 8 to
     * offLineDateCurrentSize per record and reset both counters once the count passes this total.
     */
    private int offLineDataAllSize;
    private int offLineDateCurrentSize;
    /**
     * True while the running offline count is still within the total; copied into every
     * PenCoordinate.
     */
    private boolean isOffLineData;
    private boolean frameContinuous;
    /**
     * True between startOfflineSync and stopOfflineSync. While it is set, the decoders skip
     * offline counting and handleCoordDataV2 skips gap tracking.
     */
    private boolean offLineDataUploading;
    private String softVersion;
    /**
     * Millisecond time of the current point. It is set from a pen-down record or a 0x95 reply, and
     * each point's interval times 4 ms is added to it.
     */
    private long penTimestamp;
    private int strokeNum;
    /**
     * Dotted page address from the last address record, stamped on every later PenCoordinate.
     */
    private String pageAddress;
    private long pageCount;
    private long frameTotal;
    private PasswordChangeCallback passwordChangeCallback;
    private ResetPasswordCallback resetPasswordCallback;
    private PenPasswordCallback bleNavigatePasswordCallback;
    private String hardVersion;
    /**
     * Text from the 0x94 reply, used to derive keys in handlePasswordResult and in both reset
     * methods; openPenStream clears it.
     */
    private String penSyncNum;
    private int packetCode;
    /**
     * Key and MAC saved by openPenStream and read back by handleIapResult; lastSyncMac is the
     * address the reconnect scan looks for.
     */
    private String lastSyncKey;
    private String lastSyncMac;
    /**
     * Set when a reply matches the ackQueue head, and cleared by every send and by every other
     * notification; MSG_RESPONSE_TIMEOUT resends only while it is false.
     */
    private boolean ackReceived;
    /**
     * Index into hexStringList of the firmware page being written. handleWriteResult advances it,
     * and it equals the page count once the restart has been requested.
     */
    private int currentPack;
    /**
     * Firmware pages from Updater.downloadFirmware. Each SparseArray holds the hex commands of one
     * page under keys 0 to n-1, which sendFirmwarePage reads in key order.
     */
    private ArrayList<SparseArray<String>> hexStringList;
    private FirmwareUpdateCallback upgradeCallback;
    private int forceValue;
    private ConcurrentLinkedQueue<byte[]> concurrentDataLinkedQueue; //收到的笔迹数据
    /**
     * Sequence numbers (0-31) of ink packets found missing and not yet received; each packet ack
     * lists them.
     */
    private ConcurrentLinkedQueue<Integer> concurrentLostNumLinkedQueue;
    private ConcurrentLinkedQueue<Integer> packetStoreQueue;
    /**
     * Next sequence number to decode. Packets that arrive out of turn wait in
     * concurrentDataLinkedQueue until this number reaches them.
     */
    private int mExpertAnalyzeNum;
    private OffTimeCallback offTimeCallback;
    private boolean upgrade;
    /**
     * Counts MSG_ACK_TIMEOUT resends of a 0242 write. It is reset when such a command is enqueued,
     * and the fifth timeout aborts the update.
     */
    private int cmdResendCount;
    /**
     * Head of ackQueue when the latest notification arrived. It is kept after the head is removed,
     * so the 0x92 branch knows which command was answered.
     */
    private String actCmd;
    private boolean bootEnabled;
    /**
     * Set when notifications open, so that the next 0x98 reply checks the firmware level once;
     * handPenInfoData clears it.
     */
    private boolean checkVerison;
    /**
     * Password text given to verifyPassword; it is combined with penSyncNum into the key that
     * decrypts the pen's challenge.
     */
    private String mDecrypt;
    private VerifyPasswordCallback verifyPasswordCallback;
    /**
     * Receives decoded coordinates, states, versions and times. Several handlers call it without a
     * null check, so connectPen must have set it before packets arrive.
     */
    private PenStreamCallback bleNotifyListener;
    /**
     * Caller's connection callback, stored 400 ms into connectPen. Its onConnectSuccess is reached
     * only from onNotifySuccess, and update failures report a disconnect through it.
     */
    private BleGattCallback bleGattCallback;
    /**
     * Device that every write, notify and disconnect targets; connectPen and openPenStream replace
     * it.
     */
    private BleDevice mDevice;
    private int mX;
    private int mY;
    /**
     * Shared by every time parse and format. Its pattern must match BASE_TIME_STRING, or the parse
     * throws ParseException and the work that depends on time is skipped.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
    /**
     * True from a pen-down record until a pen-up; it decides which event code the first point
     * gets.
     */
    private boolean penDownFlag = false;
    /**
     * Frame counter of the last point; the V1 decoder wraps it at 63, while the V2 decoder keeps a
     * full byte.
     */
    private int lastFrameNum = -1;
    /**
     * Sequence number (0-31) of the last accepted ink packet. The value -1 means none yet, which
     * makes handleCoordDataV2 take the next packet as the start of the sequence.
     */
    private int lastPackageNum = -1;
    /**
     * Once retryCount goes above this value the reconnect attempt ends, so the third failure is
     * the one reported.
     */
    private final int maxRetry = 2;
    /**
     * True while the pen is being put into boot mode or reconnected in it for an update. It gates
     * reconnect handling and makes version strings carry the boot- prefix.
     */
    private boolean isBooting;
    /**
     * Reconnect failures so far. It is set to 100 once firmware pages start, which also stops
     * MSG_SEND_QUEUED from sending commands of type 0x10 or above while in boot mode.
     */
    private int retryCount;
    /**
     * Set by an 0x88 packet with status 1 and cleared by status 2; while it is true,
     * MSG_SEND_QUEUED drops commands by type.
     */
    private boolean isBootMode;
    /**
     * Bound to the main looper, so all queue handling, and the BLE writes started from it, run on
     * the main thread.
     */
    private StreamHandler handler;

    /**
     * Message loop that owns both command queues and the reconnect sequence; every public command
     * method reaches the pen only through it.
     */
    class StreamHandler extends Handler {

        StreamHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Fires 2 s after each ackQueue send. When no matching reply came, it resends the
                // current head after 100 ms, and that send arms this timeout again, so an
                // unanswered command repeats about every 2.1 s until a reply arrives or the queue
                // is reset.
                case MSG_RESPONSE_TIMEOUT: {
                    if (!ackReceived && (ackQueue != null && ackQueue.size() > 0)) {
                        String cmdStr = ackQueue.getFirst();
                        Message message = Message.obtain();
                        message.what = MSG_SEND_QUEUED;
                        message.obj = cmdStr;
                        handler.sendMessageDelayed(message, 100);
                    }
                    break;
                }
                // Appends to writeQueue and starts writing only when the new entry is the sole
                // one; later entries are written in order from onWriteSuccess. A command beginning
                // with 0242 resets cmdResendCount, so its timeouts are counted afresh.
                case MSG_ENQUEUE_WRITE: {
                    String cmdStr = (String) msg.obj;
                    if (writeQueue != null) {
                        writeQueue.add(cmdStr);
                        if (writeQueue.size() == 1) {
                            Message message = Message.obtain();
                            message.what = MSG_WRITE_CMD;
                            message.obj = cmdStr;
                            sendMessageDelayed(message, 1);
                        }
                        if (cmdStr.startsWith("0242")) {
                            cmdResendCount = 0;
                        }
                    }
                    break;
                }
                // Writes one writeQueue entry without removing it. For a 0242 command it also arms
                // a 2 s MSG_ACK_TIMEOUT, which handleExpertData and finishUpdate cancel.
                case MSG_WRITE_CMD: {
                    String cmdString = (String) msg.obj;
                    BleCore.getInstance().writeData(mDevice, "0000fff0-0000-1000-8000-00805f9b34fb",
                            "0000fff3-0000-1000-8000-00805f9b34fb", ByteUtil.hexToBytes(cmdString), writeCallback);
                    if (cmdString.startsWith("0242")) {
                        ackReceived = false;
                        Message msgTimeout = Message.obtain();
                        msgTimeout.what = MSG_ACK_TIMEOUT;
                        msgTimeout.obj = cmdString;
                        sendMessageDelayed(msgTimeout, 2000);
                    }
                    break;
                }
                // Uses the notify callback built by the last openPenStream and the device held in
                // mDevice.
                case MSG_OPEN_NOTIFY: {
                    Log.d(TAG, "opening notify : ");
                    BleCore.getInstance().enableNotify(mDevice, "0000fff0-0000-1000-8000-00805f9b34fb",
                            "0000fff2-0000-1000-8000-00805f9b34fb", bleNotifyCallback);
                    break;
                }
                // Rescans for lastSyncMac after the pen dropped off during an update; the listener
                // installed here replaces the caller's scan listener.
                case MSG_RECONNECT: {
                    isBooting = true;
                    BleCore.getInstance().stopScan();
                    BleCore.getInstance().setScanListener(new ScanCallback() {
                        @Override
                        public void onScanFinished(List<BleDevice> list) {
                            // A finished scan without the saved MAC costs one retry, and an empty
                            // list counts the same way. Past maxRetry the update fails with code
                            // 2; otherwise a rescan follows after 1 s.
                            int size = list.size();
                            boolean found = false;
                            for (int i = 0; i < size; i++) {
                                if (list.get(i).getMac().equals(lastSyncMac)) {
                                    found = true;
                                }
                            }
                            if (!found) {
                                retryCount++;
                                if (retryCount > maxRetry) {
                                    upgradeCallback.onFailure(2, "进入boot并重启重连失败");
                                    upgrade = false;
                                    isBooting = false;
                                    bleGattCallback.onDisConnected(false, mDevice);
                                } else {
                                    handler.sendEmptyMessageDelayed(MSG_RECONNECT, 1000);
                                }
                            }
                        }

                        @Override
                        public void onScanStarted(boolean success) {
                            Log.d(TAG, "onScanStarted: ");
                        }

                        @Override
                        public void onScanning(BleDevice bleDevice) {
                            // A match stops the scan and connects by MAC 2 s later.
                            if (bleDevice.getMac().equals(lastSyncMac)) {
                                BleCore.getInstance().stopScan();
                                Message message = Message.obtain();
                                message.what = MSG_CONNECT;
                                message.obj = bleDevice.getMac();
                                handler.sendMessageDelayed(message, 2000);
                                Log.d(TAG, "onScanned" + bleDevice.getMac());
                            }
                        }
                    });
                    break;
                }
                case MSG_CONNECT: {
                    // Connects with a device built from the MAC alone and with its own callback,
                    // so connectPen's wrapper is not part of this path.
                    String bleDeviceMac = (String) msg.obj;
                    Log.d(TAG, "connecting : " + bleDeviceMac);
                    if (bleDeviceMac != null) {
                        BluetoothDevice device = BleCore.getInstance().getBluetoothAdapter().getRemoteDevice(bleDeviceMac);
                        BleDevice bleDevice = new BleDevice(device, 0, null, 0L);
                        BleCore.getInstance().connect(bleDevice, new BleGattCallback() {
                            @Override
                            public void onStartConnect() {
                                Log.d(TAG, "onStartConnect: ");
                            }

                            @Override
                            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                                // Counts only for the saved MAC while isBooting is set. Pending
                                // rescans are removed first, so each failure schedules exactly one
                                // more.
                                if (bleDevice.getMac().equals(lastSyncMac) && isBooting) {
                                    Log.d(TAG, "onConnectFail: " + bleDevice.getMac());
                                    ++retryCount;
                                    if (retryCount > maxRetry) {
                                        upgradeCallback.onFailure(2, "进入boot并重启重连失败");
                                        upgrade = false;
                                        isBooting = false;
                                        bleGattCallback.onDisConnected(false, mDevice);
                                    } else {
                                        handler.removeMessages(MSG_RECONNECT);
                                        handler.sendEmptyMessageDelayed(MSG_RECONNECT, 3000);
                                    }
                                }
                            }

                            @Override
                            public void onConnectSuccess(BleDevice bleDevice) {
                                Log.d(TAG, "onConnectSuccess: " + bleDevice.getMac() + "   --->" + System.currentTimeMillis());
                                // Opens notifications 1 s later; onNotifySuccess then queues the
                                // upgrade start and pen-info commands again.
                                if (bleNotifyListener != null) {
                                    StreamHandler.this.sendEmptyMessageDelayed(MSG_OPEN_NOTIFY, 1000);
                                    isBooting = true;
                                }
                            }

                            @Override
                            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice) {
                                Log.d(TAG, "onDisConnected: " + bleDevice.getMac());
                                // A drop of the saved pen while isBooting is set costs a retry,
                                // like a failed connect.
                                if (bleDevice.getMac().equals(lastSyncMac) && isBooting) {
                                    ++retryCount;
                                    if (retryCount > maxRetry) {
                                        upgradeCallback.onFailure(2, "进入boot并重启重连失败");
                                        upgrade = false;
                                        bleGattCallback.onDisConnected(false, mDevice);
                                        isBooting = false;
                                    } else {
                                        handler.sendEmptyMessageDelayed(MSG_RECONNECT, 3000);
                                    }
                                }
                            }
                        });
                    }
                    break;
                }
                // Entry point of every command method that expects a reply. A string equal to one
                // already queued is skipped, so two requestBattery calls before the pen answers
                // leave one CMD_BATTERY. Sending starts only when the queue was empty; later heads
                // are sent from handleBleData or from the timeout.
                case MSG_QUEUE_CMD: {
                    String cmdObj = (String) msg.obj;
                    if (ackQueue != null && !ackQueue.contains(cmdObj)) {  //for duplicate write cmd
                        ackQueue.add(cmdObj);
                        if (ackQueue.size() == 1) { //write first cmd
                            Message message = Message.obtain();
                            message.what = MSG_SEND_QUEUED;
                            message.obj = cmdObj;
                            sendMessageDelayed(message, 1);
                        }
                        break;
                    }
                    AppLog.d("onWrite add with response but repeat so ignore :" + cmdObj);
                    break;
                }
                case MSG_SEND_QUEUED: {
                    String cmdStr = (String) msg.obj;

                    // The type is the second hex byte: "0218007C" gives 0x18 and "02150095" gives
                    // 0x15. In boot mode the first check drops 0x15 but keeps 0x18; the second
                    // check, once retryCount has passed maxRetry, drops both.
                    int commandTypeCode = Integer.parseInt(cmdStr.substring(2, 4), 16);
                    boolean needAckList = commandTypeCode >= 0x10 && commandTypeCode != 0x18;
                    boolean needPsw = commandTypeCode >= 0x10;
                    if (isBootMode && needAckList) {
                        //boot mode not support read/write
                        AppLog.d("boot mode not support remove:" + cmdStr);
                        // Removes the head on the assumption that it is this command, then moves
                        // on to the next head after 100 ms.
                        if (ackQueue != null && ackQueue.size() > 0) {
                            ackQueue.remove();
                        }
                        if (ackQueue != null && ackQueue.size() > 0) {
                            String nextCmd = ackQueue.getFirst();
                            Message message = Message.obtain();
                            message.what = MSG_SEND_QUEUED;
                            message.obj = nextCmd;
                            handler.sendMessageDelayed(message, 100);
                        }
                        break;
                    }
                    if (isBootMode && retryCount > maxRetry && needPsw) {
                        AppLog.d("boot write not support remove:" + cmdStr);
                        if (ackQueue != null && ackQueue.size() > 0) {
                            ackQueue.remove();
                        }
                        if (ackQueue != null && ackQueue.size() > 0) {
                            String nextCmd = ackQueue.getFirst();
                            Message message = Message.obtain();
                            message.what = MSG_SEND_QUEUED;
                            message.obj = nextCmd;
                            handler.sendMessageDelayed(message, 100);
                        }
                        break;
                    }

                    // Sends the head and arms the 2 s reply timeout. The timeout resends whatever
                    // is the head at that moment, not the string carried in its message.
                    BleCore.getInstance().writeData(mDevice, "0000fff0-0000-1000-8000-00805f9b34fb",
                            "0000fff3-0000-1000-8000-00805f9b34fb", ByteUtil.hexToBytes(cmdStr), writeCallback);
                    ackReceived = false;
                    Message msgTimeout = Message.obtain();
                    msgTimeout.what = MSG_RESPONSE_TIMEOUT;
                    msgTimeout.obj = cmdStr;
                    sendMessageDelayed(msgTimeout, 2000);
                    break;
                }
                case MSG_ACK_TIMEOUT: {
                    // Five timeouts in a row, about 10 s, abort the update with code 4. Earlier
                    // timeouts rewrite the command at once, without touching writeQueue.
                    cmdResendCount++;
                    if (cmdResendCount >= 5) {
                        AppLog.d("onWrite reexecute 0242 五次无效返回失败:");
                        upgradeCallback.onFailure(4, "进入boot并重启重连失败");
                        upgrade = false;
                        bleGattCallback.onDisConnected(false, mDevice);
                        isBooting = false;
                        return;
                    }
                    String cmdObj = (String) msg.obj;
                    Message message = Message.obtain();
                    message.what = MSG_WRITE_CMD;
                    message.obj = cmdObj;
                    sendMessageDelayed(message, 0);
                    AppLog.d("onWrite reexecute 0242 :" + cmdObj);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds the instance after releaseConnection has cleared it.
     */
    public static BlePenStreamManager getInstance() {
        synchronized (BlePenStreamManager.class) {
            if (instance == null) {
                instance = new BlePenStreamManager();
            }
        }
        return instance;
    }

    private BlePenStreamManager() {
        isBooting = false;
        retryCount = 0;
        isBootMode = false;
        handler = new StreamHandler(Looper.getMainLooper());
    }

    public boolean isBooting() {
        return isBooting;
    }

    /**
     * Ends an update from the caller's side. It clears both update flags and any pending 0242
     * timeout, and hands back the stored callback so the caller can report through it.
     */
    public FirmwareUpdateCallback finishUpdate() {
        upgrade = false;
        isBooting = false;
        this.handler.removeMessages(MSG_ACK_TIMEOUT);
        return upgradeCallback;
    }

    public boolean init(Context context, byte[] key) {
        return BleCore.getInstance().init(context, key);
    }

    public void setScanListener(ScanCallback scanListener) {
        BleCore.getInstance().setScanListener(scanListener);
    }

    public void stopScan() {
        BleCore.getInstance().stopScan();
    }

    /**
     * Connects after 400 ms and stores the caller's callback only when that delay has passed. The
     * wrapper passes start, failure and disconnect through unchanged, but routes success into
     * openPenStream.
     */
    public void connectPen(final BleDevice bleDevice, final BleGattCallback bleGattCallback, final PenStreamCallback bleNotifyListener) {

        if (bleDevice != null) {
            mDevice = bleDevice;
        }

        List<BleDevice> bleDevices = BleCore.getInstance().getDeviceList();
        if (bleDevices != null) {
            bleDevices.size();
        }
        if (bleGattCallback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BlePenStreamManager.this.bleGattCallback = bleGattCallback;
                BleCore.getInstance().connect(bleDevice, new BleGattCallback() {
                    @Override
                    public void onStartConnect() {
                        bleGattCallback.onStartConnect();
                    }

                    @Override
                    public void onConnectFail(BleDevice device, BleException exception) {
                        bleGattCallback.onConnectFail(device, exception);
                    }

                    @Override
                    public void onConnectSuccess(BleDevice device) {
                        // the caller hears of it when the stream is open (onNotifySuccess)
                        openPenStream(device);
                    }

                    @Override
                    public void onDisConnected(boolean isActiveDisConnected, BleDevice device) {
                        bleGattCallback.onDisConnected(isActiveDisConnected, device);
                    }
                });
            }
        }, 400);

        if (bleNotifyListener == null) {
            throw new IllegalArgumentException("BlePenStreamCallback can not be Null!");
        }
        this.bleNotifyListener = bleNotifyListener;
    }

    public void disconnectPen(final BleDevice bleDevice) {
        if (bleDevice == null) {
            throw new IllegalArgumentException("bleDevice can not be Null!");
        }
        // Posted rather than called, so the disconnect runs on the main looper after the messages
        // already queued there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleCore.getInstance().disconnect(bleDevice);
            }
        }, 0);

    }

    public boolean isDeviceConnected(BleDevice bleDevice) {
        return BleCore.getInstance().isDeviceConnected(bleDevice);
    }

    public void setAutoConnect(boolean autoConnect) {
        BleCore.getInstance().setAutoConnect(autoConnect);
    }

    /**
     * Picks one of three fixed commands: 2 and 3 select their own, and any other number falls back
     * to the first. The callback hears the outcome from a 0x99 packet.
     */
    public void selectPasswordSlot(int selectWhich, PenPasswordCallback blePenVerifyPasswordCallback) {
        if (blePenVerifyPasswordCallback == null) {
            throw new IllegalArgumentException("blePenVerifyPasswordCallback can not be Null!");
        }
        this.bleNavigatePasswordCallback = blePenVerifyPasswordCallback;
        String readCmd = CMD_SELECT_PWD_1;
        if (selectWhich == 2) {
            readCmd = CMD_SELECT_PWD_2;
        } else if (selectWhich == 3) {
            readCmd = CMD_SELECT_PWD_3;
        }
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = readCmd;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Queued in answer to an 0x8F packet by handleIapRequest.
     */
    private void queryBootStatus() {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_BOOT_QUERY;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Starts a challenge exchange. The pen answers with an 0x91 packet that handlePasswordResult
     * decrypts with a key built from mDecrypt and penSyncNum, so this depends on an earlier 0x94
     * reply having set penSyncNum. The answer goes back through sendAuthResponse, and the verdict
     * arrives in a later 0x91 packet.
     */
    public void verifyPassword(String decrypt, VerifyPasswordCallback verifyPasswordCallback) {
        if (decrypt == null) {
            throw new IllegalArgumentException("decrypt can not be Null!");
        }
        if (verifyPasswordCallback == null) {
            throw new IllegalArgumentException("blePenVerifyPasswordCallback can not be Null!");
        }
        this.verifyPasswordCallback = verifyPasswordCallback;
        this.mDecrypt = decrypt;
        Log.d(TAG, "verifyPassword");
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_VERIFY_PASSWORD;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Frame = prefix + key bytes as hex + one checksum byte over both. The checksum is padded to
     * two hex digits, so a checksum of 0x7 becomes "07".
     */
    public void sendAuthResponse(byte[] key) {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;

        String keyStr = ByteUtil.toHex(key, false);


        Checksum checksum2 = new Checksum(CrcTable.CRC_MODEL);
        byte[] authCmdByte = ByteUtil.hexToBytes(CMD_AUTH_RESPONSE + keyStr);
        String crc3 = Long.toHexString(checksum2.compute(authCmdByte, 0, authCmdByte.length));
        crc3 = crc3.length() == 1 ? "0" + crc3 : crc3;

        String cmd = CMD_AUTH_RESPONSE + keyStr + crc3;
        message.obj = cmd;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }

    }

    public String encryptPassword(String pwd) {
        String result = KeyUtils.deriveKey(pwd);
        Log.d(TAG, "encrypt: " + result);
        return result;
    }

    /**
     * Encrypts the new password hex with the default key, then appends the CRC32 of the plain
     * bytes and a frame checksum. The 0x91 reply with status 9 reaches the callback.
     */
    public void changePassword(final String newPwd, final PasswordChangeCallback passwordChangeCallback) {
        if (newPwd == null) {
            throw new IllegalArgumentException("newPassword can not be Null!");
        }
        if (passwordChangeCallback == null) {
            throw new IllegalArgumentException("blePenChangePasswordCallback can not be Null!");
        }
        this.passwordChangeCallback = passwordChangeCallback;
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;

        String defaultKey = KeyUtils.getDefaultKey();

        byte[] encryptData_OrByte = ByteUtil.hexToBytes(newPwd);
        byte[] defaultKey_OrByte = ByteUtil.hexToBytes(defaultKey);


        byte[] randomNumBytes = DesCipher.encrypt(encryptData_OrByte, defaultKey_OrByte);

        String randomNum = ByteUtil.bytesToHex(randomNumBytes);
        Log.d(TAG, "changePassword: randomNum:" + randomNum);
        CRC32 crc32 = new CRC32();
        crc32.update(encryptData_OrByte);
        long result = crc32.getValue();
        byte[] crc32Bytes = new byte[4];
        // Little-endian: a CRC32 of 0x12345678 yields the bytes 78 56 34 12.
        for (int i = 0; i < crc32Bytes.length; i++) {
            crc32Bytes[i] = new Long(result & 0xff).byteValue();
            result = result >> 8;
        }
        String crc32String = ByteUtil.toHex(crc32Bytes, false);
        Log.d(TAG, "changePassword: crc32String   " + crc32String);

        Checksum checksum2 = new Checksum(CrcTable.CRC_MODEL);
        byte[] authCmdByte = ByteUtil.hexToBytes(CMD_CHANGE_PASSWORD + randomNum + crc32String);
        String crc3 = Long.toHexString(checksum2.compute(authCmdByte, 0, authCmdByte.length));
        crc3 = crc3.length() == 1 ? "0" + crc3 : crc3;

        String cmdStr = CMD_CHANGE_PASSWORD + randomNum + crc32String + crc3;

        message.obj = cmdStr;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Builds an 8-byte block from the fixed data 55555555 and its CRC32, and encrypts it with a
     * key derived from penSyncNum. The fixed data is sent in clear ahead of the ciphertext, and
     * the 0x91 reply with status 0x0a reaches the callback.
     */
    public void resetPasswordDefault(ResetPasswordCallback resetPasswordCallback) {
        if (resetPasswordCallback == null) {
            throw new IllegalArgumentException("blePenResetPasswordCallback can not be Null!");
        }
        this.resetPasswordCallback = resetPasswordCallback;
        String encryptData = "55555555";
        byte[] encryptData_OrByte = ByteUtil.hexToBytes(encryptData);

        CRC32 crc32 = new CRC32();
        crc32.update(encryptData_OrByte);
        long result = crc32.getValue();
        byte[] crc32Bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            crc32Bytes[i] = new Long(result & 0xff).byteValue();
            result = result >> 8;
        }
        String crcString = ByteUtil.toHex(crc32Bytes, false);
        Log.d(TAG, "resetPassword: crcString   " + crcString);

        //拼接原始数据
        byte[] originPassword = new byte[8];
        int index = 0;
        for (int i = 0; i < encryptData_OrByte.length; i++) {
            originPassword[index++] = encryptData_OrByte[i];
        }
        for (int i = 0; i < crc32Bytes.length; i++) {
            originPassword[index++] = crc32Bytes[i];
        }

        //sha256 转换
        byte[] sha256Bytes = ByteUtil.hexToBytes(KeyUtils.sha256Hex(penSyncNum));
        // The 24-byte key comes from the 32-byte SHA-256 of penSyncNum: the 16 bytes at even
        // indexes 0-30, then the 8 bytes at even indexes 0-14 again.
        byte[] tdesKey = new byte[24];


        index = 0;
        final int sha256Length = sha256Bytes.length;
        //计算TDES key
        for (int i = 0; i < sha256Length; i++) {
            if (i % 2 == 0) {
                tdesKey[index++] = sha256Bytes[i];
            }
        }

        for (int i = 0; i < sha256Length / 2; i++) {
            if (i % 2 == 0) {
                tdesKey[index++] = sha256Bytes[i];
            }
        }

        Log.d(TAG, "resetPassword: encryptData  " + ByteUtil.bytesToHex(originPassword));
        byte[] encryptByte = DesCipher.encrypt(originPassword, tdesKey);
        Log.d(TAG, "resetPassword: encrypt  " + encryptByte.length);
        encryptData = ByteUtil.bytesToHex(encryptByte);
        Log.d(TAG, "resetPassword: " + encryptData);

        Checksum checksum2 = new Checksum(CrcTable.CRC_MODEL);
        byte[] authCmdByte = ByteUtil.hexToBytes(CMD_RESET_PASSWORD + "55555555" + encryptData);
        String crc3 = Long.toHexString(checksum2.compute(authCmdByte, 0, authCmdByte.length));
        crc3 = crc3.length() == 1 ? "0" + crc3 : crc3;

        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        String cmd = CMD_RESET_PASSWORD + "55555555" + encryptData + crc3;
        message.obj = cmd;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }


    /**
     * 使用随机数重置密码
     *
     * @param resetPasswordCallback
     */
    public void resetPasswordByNumber(ResetPasswordCallback resetPasswordCallback) {
        // Same frame shape as resetPasswordDefault, but the data bytes come from a random bit
        // array. Those bytes travel in clear and the bits choose which SHA-256 bytes form the key.
        if (resetPasswordCallback == null) {
            throw new IllegalArgumentException("blePenResetPasswordCallback can not be Null!");
        }
        this.resetPasswordCallback = resetPasswordCallback;
        // 1.生成密码
        byte[] randomBinaryBytes = KeyUtils.generateRandomBits();
        byte[] encryptData_OrByte = KeyUtils.bitsToBytes(randomBinaryBytes);
        String encryptDataNum = ByteUtil.bytesToHex(encryptData_OrByte);

        CRC32 crc32 = new CRC32();
        crc32.update(encryptData_OrByte);
        long result = crc32.getValue();
        byte[] crc32Bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            crc32Bytes[i] = new Long(result & 0xff).byteValue();
            result = result >> 8;
        }
        String crcString = ByteUtil.toHex(crc32Bytes, false);
        Log.d(TAG, "resetPassword: crcString   " + crcString);

        //拼接原始数据
        byte[] originPassword = new byte[8];
        // The 8-byte block holds the data followed by its CRC32, so the data must be at most 4
        // bytes; shorter data leaves zeros at the end.
        int index = 0;
        for (int i = 0; i < encryptData_OrByte.length; i++) {
            originPassword[index++] = encryptData_OrByte[i];
        }
        for (int i = 0; i < crc32Bytes.length; i++) {
            originPassword[index++] = crc32Bytes[i];
        }

        // 2.使用sha256加密私钥
        String sha256StrJava = KeyUtils.sha256Hex(penSyncNum);
        // 3.获取sha256byte[]数据
        byte[] sha256bytes = ByteUtil.hexToBytes(sha256StrJava);
        int length = sha256bytes.length;
        Log.d(TAG, "resetPassword: sha256Bytes lenth  " + length);
        Log.d(TAG, "resetPassword: randomBinary lenth  " + randomBinaryBytes.length);
        // Hash byte i is kept when bit entry 31-i is 1, which reads the first 32 entries
        // backwards. The key fills exactly when 16 of those entries are 1: 16 chosen bytes plus
        // the first 8 copied again make 24. More than 16 ones throws
        // ArrayIndexOutOfBoundsException.
        byte[] tdesKey = new byte[24];
        index = 0;
        // 5.根据随机码二进制对应sha256的字节,1则取,0则弃
        for (int i = 0; i < length; i++) {
            if (randomBinaryBytes[length - i - 1] == 1) {
                tdesKey[index++] = sha256bytes[i];
            }
        }
        // 6.key扩展到24byte
        for (int i = 0; i < 8; i++) {
            tdesKey[index++] = tdesKey[i];
        }

        Log.d(TAG, "resetPassword: encryptData  " + ByteUtil.bytesToHex(originPassword));
        byte[] encryptByte = DesCipher.encrypt(originPassword, tdesKey);
        Log.d(TAG, "resetPassword: encrypt  " + encryptByte.length);
        String encryptData = ByteUtil.bytesToHex(encryptByte);
        Log.d(TAG, "resetPassword: " + encryptData);

        Checksum checksum2 = new Checksum(CrcTable.CRC_MODEL);
        String originData = CMD_RESET_PASSWORD + encryptDataNum + encryptData;
        byte[] authCmdByte = ByteUtil.hexToBytes(originData);
        String crc3 = Long.toHexString(checksum2.compute(authCmdByte, 0, authCmdByte.length));
        crc3 = crc3.length() == 1 ? "0" + crc3 : crc3;

        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        String cmd = CMD_RESET_PASSWORD + encryptDataNum + encryptData + crc3;
        message.obj = cmd;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }

    }


    /**
     * Reverse of the default-key encryption: hex goes in, and the decrypted bytes come back as
     * text from ByteUtil.toText.
     */
    private String decryptText(String content) {
        byte[] contentBytes = ByteUtil.hexToBytes(content);
        byte[] decrypted = DesCipher.decryptWithDefaultKey(contentBytes);
        String result = ByteUtil.toText(decrypted);
        Log.d(TAG, "decrypt: " + result);
        return result;
    }


    /**
     * When no sync number is known and no update is reconnecting, CMD_STATUS is queued first. Both
     * messages carry the same 10 ms delay, so they reach ackQueue in call order, and the 0x94
     * reply sets penSyncNum before the 0x98 reply passes it to onVersionInfo.
     */
    public void requestPenInfo() {
        if (TextUtils.isEmpty(penSyncNum) && !isBooting) {
            requestStatus();
        }
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_PEN_INFO;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }


    /**
     * The flag is set at once, before the command is sent, and suspends offline counting and gap
     * tracking in the decoders.
     */
    public void startOfflineSync() {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_START_OFFLINE;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
        offLineDataUploading = true;
    }

    public void stopOfflineSync() {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_STOP_OFFLINE;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
        offLineDataUploading = false;
    }


    public void requestMemoryInfo() {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_MEMORY_INFO;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    public void requestStatus() {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_STATUS;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    public void requestBattery() {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_BATTERY;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }


    /**
     * timeNum is Java epoch milliseconds. The pen gets whole seconds since BASE_TIME_STRING plus
     * one, as 4 bytes least significant first: base + 10,500 ms gives 10 + 1 = 11, sent as 0B 00
     * 00 00. A parse failure sends nothing.
     */
    public void setPenTime(long timeNum) {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        try {
            Date baseDate = timeFormat.parse(BASE_TIME_STRING);
            long timeValue = timeNum - baseDate.getTime();
            timeValue = timeValue / 1000 + 1;
            byte[] timeData = new byte[4];
            for (int i = 0; i < timeData.length; i++) {
                timeData[i] = new Long(timeValue & 0xff).byteValue();
                timeValue = timeValue >> 8;
            }
            String timeString = ByteUtil.toHex(timeData, false);

            Checksum checksum2 = new Checksum(CrcTable.CRC_MODEL);
            byte[] authCmdByte = ByteUtil.hexToBytes(CMD_SET_TIME + timeString);
            String crc3 = Long.toHexString(checksum2.compute(authCmdByte, 0, authCmdByte.length));
            crc3 = crc3.length() == 1 ? "0" + crc3 : crc3;

            String cmd = CMD_SET_TIME + timeString + crc3;

            message.obj = cmd;
            if (handler != null) {
                handler.sendMessageDelayed(message, 10);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues CMD_BOOT_MODE_OFF; in handleBleData its 0x92 reply clears bootEnabled and both
     * offline counters.
     */
    public void requestDataSize() {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_BOOT_MODE_OFF;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }


    /**
     * Pen info is queued first, so the versions are refreshed; the 0x92 reply to CMD_BOOT_MODE_ON
     * sets bootEnabled.
     */
    public void enableBootMode() {
        requestPenInfo();
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_BOOT_MODE_ON;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Goes through writeQueue, so it is sent as soon as earlier writes finish and no reply is
     * awaited.
     */
    public void sendResetCommand() {
        Message message = Message.obtain();
        message.what = MSG_ENQUEUE_WRITE;
        message.obj = "021000D4";
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    public void requestDataPage() {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_DATA_PAGE;
        if (handler != null) {
            handler.sendMessageDelayed(message, 1);
        }
    }

    public void requestDataLength() {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_DATA_SIZE;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * minute is sent as two bytes, low byte first, so 300 (0x012C) becomes 2C 01 and any higher
     * bits are dropped. The 0x9A reply reaches offTimeCallback.
     */
    public void setOffTime(int minute, OffTimeCallback offTimeCallback) {
        this.offTimeCallback = offTimeCallback;
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;

        byte[] timeData = new byte[2];
        for (int i = 0; i < timeData.length; i++) {
            timeData[i] = new Integer(minute & 0xff).byteValue();
            minute = minute >> 8;
        }
        String timeString = ByteUtil.toHex(timeData, false);

        Checksum checksum2 = new Checksum(CrcTable.CRC_MODEL);
        byte[] authCmdByte = ByteUtil.hexToBytes(CMD_SET_OFFTIME + timeString);
        String crc3 = Long.toHexString(checksum2.compute(authCmdByte, 0, authCmdByte.length));
        crc3 = crc3.length() == 1 ? "0" + crc3 : crc3;

        String cmd = CMD_SET_OFFTIME + timeString + crc3;

        message.obj = cmd;
        if (handler != null) {
            handler.sendMessageDelayed(message, 30);
        }
    }

    /**
     * handleRestartResult reads the 0x83 reply and ends the update whichever status it carries.
     */
    public void requestRestart() {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_REBOOT;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 检查版本是否支持OTA
     *
     * @param equalsTyppe 是否测试数据
     * @param listener    回调
     */
    public void checkVersion(boolean equalsTyppe, UpdateListener listener) {
        // Needs both versions from a 0x98 reply, and mDevice must be set. The pen type is the
        // first six characters of the device name, so a name shorter than six throws
        // StringIndexOutOfBoundsException; a null name falls back to TD-603.
        if (softVersion != null && hardVersion != null) {
            String bleDeviceName = mDevice.getName();
            String pentype = "TD-603";
            if (bleDeviceName != null) {
                pentype = bleDeviceName.subSequence(0, 6).toString();
                Log.d(TAG, "checkVersion: " + pentype);
            }
            // Strips the boot- marker that handPenInfoData adds while booting; the field itself is
            // changed.
            if (softVersion.startsWith("boot-")) {
                softVersion = softVersion.replace("boot-", "");
            }

            String prrv = "Official";
            String url = updateServer() + "Main/Down?" + "pentype=" + pentype + "&prrv=" + prrv + "&version=" + softVersion + "&hversion=" + hardVersion;

            // The test flag switches both the path and the prrv value.
            if (equalsTyppe) {
                prrv = "OfficialTest";
                url = updateServer() + "Main/TestDown?" + "pentype=" + pentype + "&prrv=" + prrv + "&version=" + softVersion + "&hversion=" + hardVersion;
            }
            if (listener != null) {
                Updater.checkUpdate(url, listener);
            }
        }
    }


    /** The update server (updates.example:82 in the product), named by the setting myonline.server. */
    private static String updateServer() {
        // Base address of the update service, read from a system property with a local default.
        // The value must end in a slash, since paths are appended to it directly.
        return System.getProperty("myonline.server", "http://localhost:8790/");
    }

    /**
     * 开始固件升级
     *
     * @param url  固件地址
     * @param updateListener2 回调
     */
    public void startFirmwareUpdate(String url, final FirmwareUpdateCallback updateListener2) {
        // Rejects a second start while upgrade is true. The flag is set before the download, so a
        // call made during the download is refused too.
        if (TextUtils.isEmpty(url) || updateListener2 == null) {
            Log.d(TAG, "updata: url/callback为null");
            return;
        }

        if (upgrade) {
            Log.d(TAG, "now is updating,please wait delay!");
            return;
        } else {
            upgrade = true;
            AppLog.d("updating.. isUpdate:" + upgrade);
        }
        // 下载固件和解压缩得到预处理数据
        upgradeCallback = updateListener2;
        Updater.downloadFirmware(url, new DownloadListener2() {
            @Override
            public void onDownloaded(ArrayList arrayList) {
                // A non-empty page list starts the pen side: the pages are stored and
                // CMD_UPGRADE_START is queued, and the pages themselves go out once an 0x88 packet
                // reports boot mode. An empty or null list fails with code 1 and clears both
                // flags.
                if (arrayList != null && arrayList.size() > 0) {
                    updateListener2.onStart();

                    updateListener2.onProgress(1, "1、下载解压缩", 0);
                    AppLog.d("开始升级 下载解压缩");
                    hexStringList = arrayList;
                    sendUpgradeStart();
                    updateListener2.onProgress(2, "2、进入boot并重启", 0);
                    AppLog.d("进入boot并重启");
                } else {
                    updateListener2.onFailure(1, "1、下载解压缩失败");
                    AppLog.d("下载解压缩失败");
                    upgrade = false;
                    isBooting = false;
                }
            }
        });
    }

    /**
     * 发送固件预处理分包数据
     */
    private void sendFirmwarePage(int page) {
        // Progress is page*100/size in integer math, so page 3 of 12 reports 25. Each entry goes
        // to writeQueue, and the page streams out write by write; keys must run from 0 to n-1,
        // since get returns null for a missing key.
        if (hexStringList == null || hexStringList.size() <= 0) {
            return;
        }
        int size = hexStringList.size();
        upgradeCallback.onProgress(3, "3、写入固件信息:" + page + "/" + size, page * 100 / size);
        AppLog.d("3、写入固件信息:" + page + "/" + size);

        SparseArray<String> data = hexStringList.get(page);
        if (data == null) {
            return;
        }
        int len = data.size();
        for (int i = 0; i < len; i++) {
            String cmdStr = data.get(i);
            Message message = Message.obtain();
            message.what = MSG_ENQUEUE_WRITE;
            message.obj = cmdStr;
            if (handler != null) {
                handler.sendMessageDelayed(message, 1);
            }
        }
    }

    private void sendBootEnter() {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_BOOT_ENTER;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    private void sendUpgradeStart() {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_UPGRADE_START;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    private void sendExitSession() {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_CMD;
        message.obj = CMD_EXIT_SESSION;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Resets the session. It saves the key and MAC for a later reconnect, clears sequence
     * tracking, replaces both queues so pending commands are dropped, and clears penSyncNum so the
     * next requestPenInfo asks for status first. Notifications open 1 s later through
     * MSG_OPEN_NOTIFY.
     */
    public void openPenStream(BleDevice device) {
        this.mDevice = device;
        String bleDeviceKey = device.getKey();
        Log.d(TAG, "openPenStream: bleDeviceKey: " + bleDeviceKey);
        String bleDeviceMac = device.getMac();
        PrefsStore.getInstance(BleCore.getInstance().getContext()).putString("bleDeviceKey", bleDeviceKey);
        PrefsStore.getInstance(BleCore.getInstance().getContext()).putString("bleDeviceMac", bleDeviceMac);
        penDownFlag = false;
        lastPackageNum = -1;
        concurrentDataLinkedQueue = new ConcurrentLinkedQueue<>();
        concurrentLostNumLinkedQueue = new ConcurrentLinkedQueue<>();
        packetStoreQueue = new ConcurrentLinkedQueue<>();
        currentPack = 0;
        retryCount = 0;
        writeQueue = null;
        ackQueue = null;
        penSyncNum = null;
        writeQueue = new LinkedList<>();
        ackQueue = new LinkedList<>();

        writeCallback = new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                AppLog.d("onWriteSuccess: " + ByteUtil.toHex(justWrite, true));
                // The head is removed only when the bytes just written, as hex, equal it ignoring
                // case. Otherwise it stays and is written again, since the next write always takes
                // the head.
                if (writeQueue != null && writeQueue.size() > 0) {
                    String cmdStr = writeQueue.getFirst();
                    String hexStr = ByteUtil.bytesToHex(justWrite);
                    if (hexStr.equalsIgnoreCase(cmdStr)) {
                        writeQueue.remove();
                    }
                }
                if (writeQueue != null && writeQueue.size() > 0) {
                    String cmdx = writeQueue.getFirst();
                    Message message = Message.obtain();
                    message.what = MSG_WRITE_CMD;
                    message.obj = cmdx;
                    handler.sendMessageDelayed(message, 1);
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {

                // When BleCore reports status 0 for mDevice, both queues are emptied. Otherwise
                // the head is taken off and rewritten once after 500 ms outside the queue; a 0242
                // command is dropped here and left to MSG_ACK_TIMEOUT.
                AppLog.d("onWrite Failure because " + exception.getDescription());
                if (BleCore.getInstance().getConnectStatus(mDevice) == 0) {
                    writeQueue.clear();
                    ackQueue.clear();
                    AppLog.d("onWrite Failure because no device clear cmdlist " + exception.getDescription());

                }
                if (writeQueue == null || !(writeQueue.size() > 0)) {
                    return;
                }
                String removeCmd = writeQueue.remove();
                if (removeCmd.startsWith("0242")) {
                    return;
                }
                Message message = Message.obtain();
                message.what = MSG_WRITE_CMD;
                message.obj = removeCmd;
                handler.sendMessageDelayed(message, 500);
                AppLog.d("onWrite Failure because " + exception.getDescription() + " and delaed 500ms reWrite once " + removeCmd);
            }
        };
        bleNotifyCallback = new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                AppLog.d("bleNotifyCallback onNotifySuccess reBootConnect：" + isBooting);
                // Queues CMD_UPGRADE_START and pen info, then reports the connection to the
                // caller; checkVerison makes that pen-info reply run the firmware level check.
                notifyOpened = true;
                offLineDateCurrentSize = 0;
                isOffLineData = false;
                checkVerison = true;
                sendUpgradeStart();
                requestPenInfo();
                bleGattCallback.onConnectSuccess(mDevice);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                // During an update each failure costs a retry and a disconnect, and the third
                // failure reports code 2. Outside an update the connection failure goes back to
                // the caller.
                AppLog.d(lastSyncKey + " onNotifyFailure " + exception.toString());
                if (isBooting) {
                    ++retryCount;
                    disconnectPen(mDevice);
                    if (retryCount > maxRetry) {
                        upgradeCallback.onFailure(2, "进入boot并重启重连失败");
                        bleGattCallback.onDisConnected(false, mDevice);
                        upgrade = false;
                        isBooting = false;
                    }
                } else {
                    disconnectPen(mDevice);
                    bleGattCallback.onConnectFail(mDevice, exception);
                }

            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                // Every notification, valid or not, goes to handleBleData.
                ByteUtil.toHex(data, true);
                handleBleData(data);
            }


        };
        handler.sendEmptyMessageDelayed(MSG_OPEN_NOTIFY, 1000);

    }

    // 从 assets 中的 pen.txt 回放记录的通知数据
    private void replayRecordedData() {
        // Feeds recorded notification lines from the pen.txt asset through handleBleData on a pool
        // thread, 8 ms apart. A line may carry a log prefix before the hex, which is cut off along
        // with spaces.
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader bufferedReader;
                    InputStream inputstresam;
                    inputstresam = BleCore.getInstance().getContext().getAssets()
                            .open("pen.txt");
                    InputStreamReader inputreader = new InputStreamReader(inputstresam);
                    bufferedReader = new BufferedReader(inputreader);
                    String lineStr;
                    while ((lineStr = bufferedReader.readLine()) != null) {
                        Log.d(TAG, "onNotifySuccess:readfromFile str " + lineStr.replace(" ", ""));
                        if (lineStr.contains("onCharacteristicChanged notify: ")) {
                            lineStr = lineStr.split("onCharacteristicChanged notify: ")[1];
                        }
                        String hexString = lineStr.replace(" ", "");
                        byte[] data = ByteUtil.hexToBytes(hexString);
                        Log.d(TAG, "onNotifySuccess:readfromFile hexString " + ByteUtil.toHex(data, true));
                        Thread.sleep(8);
                        handleBleData(data);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Drops the queues and pages, clears the singleton so getInstance builds a new one, and stops
     * notifications; returns false when no device was set.
     */
    private boolean releaseConnection() {
        notifyOpened = false;
        if (hexStringList != null) {
            hexStringList.clear();
        }
        if (writeQueue != null) {
            writeQueue.clear();
            writeQueue = null;
        }
        if (ackQueue != null) {
            ackQueue.clear();
            ackQueue = null;
        }
        instance = null;
        if (mDevice != null) {
            return BleCore.getInstance().stopNotify(mDevice, "0000fff0-0000-1000-8000-00805f9b34fb",
                    "0000fff2-0000-1000-8000-00805f9b34fb");
        }
        return false;
    }

    public PenStreamCallback getStreamCallback() {
        return bleNotifyListener;
    }

    /**
     * Synchronized, so the notify callback and the replay thread don't interleave. The last byte
     * must equal the checksum of all bytes before it; packets shorter than 2 bytes, or with a
     * mismatch, are ignored.
     */
    private synchronized void handleBleData(byte[] penData) {
        if (penData == null || penData.length < 2) {
            AppLog.d("ignore handleBLEData penData.length < 2");
            return;
        }
        Checksum checksum = new Checksum(CrcTable.CRC_MODEL);
        long calcCrc = checksum.compute(penData, 0, penData.length - 1);
        final int srcCrc = penData[penData.length - 1] & 0xff;

        //检查数据
        if (srcCrc != calcCrc) {
            AppLog.d("ignore handleBLEData: crc-->" + calcCrc + "         srcCrc-->" + srcCrc);
            return;
        }
        int packFlag = penData[1] & 0xff; //eg 0x90 -0x80 =0x10
        // A reply clears the ackQueue head when its type byte minus 0x80 equals the head's second
        // hex byte. For example, head "0218007C" (0x18) is matched by a 0x98 packet, which cancels
        // the 2 s timeout and sends the next head after 1 ms. Any other packet, such as ink data,
        // sets ackReceived to false.
        if (ackQueue != null && ackQueue.size() > 0) {
            actCmd = ackQueue.getFirst();

            if (packFlag - 0x80 == Integer.parseInt(actCmd.substring(2, 4), 16)) {//command correct
                ackReceived = true;
                handler.removeMessages(MSG_RESPONSE_TIMEOUT);
                ackQueue.remove();
                if (ackQueue != null && ackQueue.size() > 0) {
                    String cmdStr = ackQueue.getFirst();
                    Message message = Message.obtain();
                    message.what = MSG_SEND_QUEUED;
                    message.obj = cmdStr;
                    handler.sendMessageDelayed(message, 1);
                }
            } else {
                ackReceived = false;
            }
        }

        // Dispatch on the second byte; types with no case are ignored once the ack check has run.
        switch (packFlag) {
            case 0x80:
                handleIapResult(penData);
                break;
            case 0x82:
                handleWriteResult(penData);
                break;
            case 0x83:
                handleRestartResult(penData);
                break;
            case 0x88:
                handleLocationState(penData);
                break;
            case 0x8F:
                handleIapRequest(penData);
                break;
            case 0x90:
                handleEmptyPacket(penData);
                break;
            case 0x91:
                handlePasswordResult(penData);
                break;
            case 0x92:
                // actCmd is the command just answered; the two literals equal CMD_BOOT_MODE_OFF
                // and CMD_BOOT_MODE_ON.
                if (actCmd != null) {
                    if (actCmd.equalsIgnoreCase("0212010018")) {
                        bootEnabled = false;
                        offLineDateCurrentSize = 0;
                        offLineDataAllSize = 0;
                    } else if (actCmd.equalsIgnoreCase("021201011F")) {
                        bootEnabled = true;
                    }
                }
                handleDeleteMemoryResult(penData);
                break;
            case 0x94:
                handPenSyncNumData(penData);
                break;
            case 0x95:
                handleGetRtc(penData);
                break;
            case 0x96:
                handleSetRtcResult(penData);
                break;
            case 0x97:
                handleMemoryReset(penData);
                break;
            case 0x98:
                handPenInfoData(penData);
                break;
            case 0x99:
                Log.d(TAG, "handleBLEData: ");
                // Only selectPasswordSlot sets bleNavigatePasswordCallback, so it must have been
                // called before such a packet arrives.
                bleNavigatePasswordCallback.onResult(1, "修改名字成功请重启笔");
                break;
            case 0x9A:
                handSetPenOfftimeData(penData);
                break;
            case 0x9B:
                handGetPenOfftimeData(penData);
                break;
            case 0x9C:
                handleActiveReport(penData);
                break;
            // Both ink types decode the same way; 0xDF packets also ask for an ack.
            case 0x9F:
            case 0xDF:
                handleCoordDataV2(penData);
                break;
            case 0xC2:
                handleExpertData(penData);
                break;
            default:
                break;
        }
    }

    /**
     * Byte 3 selects the exchange and byte 4 the outcome. For status 8 with byte 4 = 0, the pen
     * sent an encrypted challenge, which is decrypted and answered through sendAuthResponse; with
     * byte 4 = 1, byte 5 carries the verdict. Result codes other than 0 and 1 are ignored, and
     * each branch needs its callback registered by the matching public method.
     */
    private void handlePasswordResult(byte[] penData) {
        int length = penData.length;
        int status = penData[3] & 0xff;
        //验证
        if (status == 0x08) {
            int errorCode = penData[4] & 0xff;

            if (errorCode == 0) {
                byte[] bytes = ByteUtil.subBytes(penData, 5, 8);
                String hexString = ByteUtil.bytesToHex(bytes);
                Log.d(TAG, "handPasswordData: formatHexString:" + hexString);
                byte[] passwordData = ByteUtil.hexToBytes(hexString);
                byte[] decryptBytes = DesCipher.decrypt(passwordData, ByteUtil.hexToBytes(KeyUtils.buildTdesKey(mDecrypt, penSyncNum)));
                Log.d(TAG, "handPasswordData: randomNum:" + ByteUtil.bytesToHex(decryptBytes));
                sendAuthResponse(decryptBytes);
            } else if (errorCode == 1) {
                int resultCode = penData[5] & 0xff;
                if (resultCode == 0) {
                    verifyPasswordCallback.onVerifyResult(resultCode, "验证密码成功");
                } else if (resultCode == 1) {
                    verifyPasswordCallback.onVerifyResult(resultCode, "验证密码失败");
                }
            }
        }
        //修改密码
        else if (status == 0x09) {
            int resultCode = penData[4] & 0xff;
            if (resultCode == 0) {
                passwordChangeCallback.onChangeResult(resultCode, "修改密码成功");
            } else if (resultCode == 1) {
                passwordChangeCallback.onChangeResult(resultCode, "修改密码失败");
            }
        }
        //重置
        else if (status == 0x0a) {
            int resultCode = penData[4] & 0xff;
            if (resultCode == 0) {
                resetPasswordCallback.onResetResult(resultCode, "重置密码成功");
            } else if (resultCode == 1) {
                resetPasswordCallback.onResetResult(resultCode, "重置密码失败");
            }
        }
    }

    /**
     * Needs at least 5 bytes. Status 6 is success: it is reported through onFailure with code 0
     * and, when both versions are known, passed to Updater.reportProgress. Any other status is
     * failure code 4. Both paths disconnect and clear the update flags.
     */
    private void handleRestartResult(byte[] penData) {
        int payloadLength = penData.length;
        if (payloadLength < 5) {
            AppLog.d("ignore handlePenReStart payloadDataLength<5");
            return;
        }
        int status = penData[3] & 0xff;
        if (status == 6) {

            isBooting = false;
            disconnectPen(mDevice);
            AppLog.d("OTA升级成功");
            upgradeCallback.onFailure(0, "OTA升级成功");
            upgrade = false;
            isBooting = false;
            this.bleGattCallback.onDisConnected(false, mDevice);
            if (!TextUtils.isEmpty(softVersion) && !TextUtils.isEmpty(penSyncNum)) {
                Updater.reportProgress(softVersion, penSyncNum);
            }
        } else {
            isBooting = false;
            disconnectPen(mDevice);
            AppLog.d("OTA升级失败");
            upgradeCallback.onFailure(4, "OTA升级失败");
            upgrade = false;
            isBooting = false;
            this.bleGattCallback.onDisConnected(false, mDevice);
        }
    }

    /**
     * Cancels the 0242 write timeout, then reads the pen's packet code from byte 3. The code is
     * matched against characters 6-7 of each entry of the current page, and the matching entry and
     * every one after it are enqueued again. On earlier pages the codes 5 and 133 resend nothing;
     * on the last page only size+5 does, so a 10-entry last page resends nothing at 15. An
     * unmatched code resends nothing.
     */
    private synchronized void handleExpertData(byte[] penData) {
        handler.removeMessages(MSG_ACK_TIMEOUT);
        int payloadLength = penData.length;
        if (payloadLength < 5) {
            AppLog.d("ignore handlePenExpert payloadDataLength<5");
            return;
        }
        packetCode = penData[3] & 0xff;
        // hexStringList must be set. After the restart, currentPack equals the page count and
        // neither branch runs.
        if (currentPack < hexStringList.size() - 1) {
            SparseArray<String> sparseArray = hexStringList.get(currentPack);
            int size = sparseArray.size();
            if (5 != packetCode && packetCode != 133) {
                // 从笔端报告的分包序号开始重发
                int start = -1;
                for (int step = 0; step < size; ++step) {
                    if (packetCode == (Integer.parseInt(sparseArray.get(step).substring(6, 8), 16) & 0xff)) {
                        start = step;
                        break;
                    }
                }
                if (start != -1) {
                    for (int step = start; step < size; ++step) {
                        String cmdStr = sparseArray.get(step);
                        Message message = Message.obtain();
                        Log.d(TAG, "handlePenExpert:reAdd message" + message);
                        message.what = MSG_ENQUEUE_WRITE;
                        message.obj = cmdStr;
                        handler.sendMessageDelayed(message, 1);
                    }
                }
            }
        } else if (currentPack == hexStringList.size() - 1) {
            SparseArray<String> sparseArray = hexStringList.get(currentPack);
            int size = sparseArray.size();
            if (packetCode != size + 5) {
                int start = -1;
                for (int step = 0; step < size; ++step) {
                    if (packetCode == (Integer.parseInt(sparseArray.get(step).substring(6, 8), 16) & 0xff)) {
                        start = step;
                        break;
                    }
                }
                if (start != -1) {
                    for (int step = start; step < size; ++step) {
                        String cmdStr = sparseArray.get(step);
                        Message message = Message.obtain();
                        Log.d(TAG, "handlePenExpert:reAdd message" + cmdStr);
                        message.what = MSG_ENQUEUE_WRITE;
                        message.obj = cmdStr;
                        handler.sendMessageDelayed(message, 1);
                    }
                }
            }
        }
    }

    /**
     * A short packet counts as failure code 4. Status 6 confirms the current page: earlier pages
     * move on to the next one, while the last page requests a restart and pushes currentPack past
     * the end. With 12 pages, confirmations for pages 0-10 send pages 1-11, and the one for page
     * 11 restarts. Status 0x0F fails the update; other statuses are ignored.
     */
    private void handleWriteResult(byte[] penData) {
        int payloadLength = penData.length;
        if (payloadLength < 5) {
            AppLog.d("ignore handlePenWriteResult payloadDataLength<5");

            isBooting = false;
            disconnectPen(mDevice);
            upgradeCallback.onFailure(4, "OTA升级失败");
            upgrade = false;
            this.bleGattCallback.onDisConnected(false, mDevice);
            return;
        }
        int status = penData[3] & 0xff;
        if (status == 6) {
            int lastPackage = hexStringList.size() - 1;
            if (currentPack == lastPackage) {//last packet
                AppLog.d("updata last package restart application");
                currentPack++;
                upgradeCallback.onProgress(4, "4、笔端重启", 100);
                requestRestart();
            } else if (currentPack < lastPackage) {//正常更新
                currentPack++;
                sendFirmwarePage(currentPack);
            }
        } else if (status == 0x0F) {
            isBooting = false;
            disconnectPen(mDevice);
            upgradeCallback.onFailure(4, "OTA升级失败");
            upgrade = false;
            this.bleGattCallback.onDisConnected(false, mDevice);
        }
    }

    /**
     * Starts the reconnect cycle: disconnects after 1 s, then rescans for the saved MAC 3 s after
     * this packet, after clearing any rescan already pending.
     */
    private void handleIapResult(byte[] penData) {
        int payloadLength = penData.length;
        if (payloadLength < 4) {
            AppLog.d("ignore handlePenIAP payloadDataLength<4");
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                disconnectPen(mDevice);
            }
        }, 1000);
        lastSyncKey = PrefsStore.getInstance(BleCore.getInstance().getContext()).getString("bleDeviceKey");
        lastSyncMac = PrefsStore.getInstance(BleCore.getInstance().getContext()).getString("bleDeviceMac");
        handler.removeMessages(MSG_RECONNECT);
        handler.sendEmptyMessageDelayed(MSG_RECONNECT, 3000);
    }

    /**
     * Answers an 0x8F packet of at least 4 bytes by queueing the boot status query.
     */
    private void handleIapRequest(byte[] penData) {
        int payloadLength = penData.length;
        if (payloadLength < 4) {
            AppLog.d("ignore handlePenIAP payloadDataLength<4");
            return;
        }
        queryBootStatus();
    }


    /**
     * Status 1 sets boot mode. When isBooting is already set, the listener is told and page 0
     * starts 100 ms later on a Timer thread. Otherwise isBooting is set, and pages start at once
     * unless notifications just opened, in which case only the listener hears. Setting retryCount
     * to 100 makes later reconnect failures final and blocks queued commands of type 0x10 and
     * above.
     */
    private void handleLocationState(byte[] penData) {
        int payloadLength = penData.length;
        if (payloadLength < 5) {
            AppLog.d("ignore handleAppLocation payloadDataLength<5");
            return;
        }
        int status = penData[3] & 0xff;
        if (status == 1) {//entry boot

            this.isBootMode = true;
            if (isBooting) {
                bleNotifyListener.onStateChanged(status);
                // A one-shot Timer that cancels itself after starting the first page.
                final Timer bootTimer = new Timer();
                bootTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        currentPack = 0;
                        sendFirmwarePage(currentPack);
                        retryCount = 100;
                        bootTimer.cancel();
                    }
                }, 100);
            } else {
                isBooting = true;
                if (notifyOpened) {
                    bleNotifyListener.onStateChanged(status);
                } else {
                    currentPack = 0;
                    sendFirmwarePage(currentPack);
                    retryCount = 100;
                }
            }

        } else if (status == 2) {
            this.isBootMode = false;
            isBooting = false;
            if (notifyOpened) {
                bleNotifyListener.onStateChanged(status);
            } else if (upgrade) {
                sendBootEnter();
            }
        }
        // Cleared after any status, so only the first 0x88 after notify opens is reported instead
        // of acted on.
        notifyOpened = false;

    }

    /**
     * Ack frame for ink packets: CMD_LOST_REPORT, a count equal to the lost numbers plus one, the
     * next expected number, each lost number, then a checksum, with all numbers masked to 5 bits.
     * lastPackageNum 6 with lost {3, 5} gives 021F 03 07 03 05 plus the checksum, and
     * lastPackageNum 31 gives 00 as next. It goes through writeQueue, so no reply is awaited.
     */
    private void buildCoordPacketAck() {
        Message message = Message.obtain();
        message.what = MSG_ENQUEUE_WRITE;

        StringBuilder stringBuilder = new StringBuilder();
        String current = Integer.toHexString((lastPackageNum + 1) & 0x1F);
        current = current.length() == 1 ? "0" + current : current;

        Checksum checksum = new Checksum(CrcTable.CRC_MODEL);

        if (concurrentLostNumLinkedQueue != null) {
            String count = Integer.toHexString((byte) ((concurrentLostNumLinkedQueue.size() + 1) & 0x1F));
            count = count.length() == 1 ? "0" + count : count;
            stringBuilder.append(CMD_LOST_REPORT).append(count).append(current);

            Iterator iterator1 = concurrentLostNumLinkedQueue.iterator();
            while (iterator1.hasNext()) {
                Integer integer = (Integer) iterator1.next();
                String cc = Integer.toHexString(integer & 0x1F);
                if (cc.length() == 1) {
                    cc = "0" + cc;
                }
                stringBuilder.append(cc);
            }
        } else {
            String count = Integer.toHexString(1);
            count = count.length() == 1 ? "0" + count : count;
            stringBuilder.append(CMD_LOST_REPORT).append(count).append(current);
        }

        byte[] cmdByte = ByteUtil.hexToBytes(stringBuilder.toString());

        String cmdStr = Long.toHexString(checksum.compute(cmdByte, 0, cmdByte.length));
        cmdStr = cmdStr.length() == 1 ? "0" + cmdStr : cmdStr;

        stringBuilder.append(cmdStr);

        message.obj = stringBuilder.toString();
        if (handler != null) {
            handler.sendMessageDelayed(message, 1);
        }
    }

    private void handleSetRtcResult(byte[] penData) {
        int payloadLength = penData.length;
        // penData[2] is read signed, and the packet must hold that many payload bytes plus 4.
        if (payloadLength < penData[2] + 4) {
            AppLog.d("ignore handSetPenRTCResult payloadDataLength<payloadLength+4");
            return;
        }
        int resultCode = penData[3] & 0xff;
        if (resultCode == 0) {
            AppLog.d("handSetPenRTCResult: 设置时间成功");
        } else {
            AppLog.d("handSetPenRTCResult: 设置时间失败");
        }
    }


    /**
     * The four bytes from offset 3, least significant first, are seconds since BASE_TIME_STRING.
     * For example, 10 00 00 00 is 16 s, giving base + 16,000 ms, which is sent to onTimeData as
     * type 1.
     */
    private void handleGetRtc(byte[] penData) {
        int payloadLength = penData.length;
        if (payloadLength < penData[2] + 4) {
            AppLog.d("ignore handGetPenRTC payloadDataLength<payloadLength+4");
            return;
        }

        int dataIndex = 3;
        long b0 = penData[dataIndex++] & 0xff;
        long b1 = (penData[dataIndex++] & 0xff) << 8;
        long b2 = (penData[dataIndex++] & 0xff) << 16;
        long b3 = (penData[dataIndex++] & 0xff) << 24;
        penTimestamp = (b0 + b1 + b2 + b3) * 1000;
        try {
            Date baseDate = timeFormat.parse(BASE_TIME_STRING);
            penTimestamp = baseDate.getTime() + penTimestamp;
            bleNotifyListener.onTimeData(1, penTimestamp);
            AppLog.d("handleCoordDataV1: get formatTime" + timeFormat.format((new Date(penTimestamp))));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Status byte 3: 4 disconnects, 5 and 8 are passed to onStateChanged, 1 is only logged, and
     * other values are ignored.
     */
    private synchronized void handleActiveReport(byte[] penData) {
        int payloadDataLength = penData.length;
        if (payloadDataLength < penData[2] + 4) {
            AppLog.d("ignore handleActiveReport payloadDataLength<payloadLength+4");
            return;
        }
        int dataIndex = 3;
        byte status = penData[dataIndex++];
        switch (status) {
            case 0x04:
                AppLog.d("handleActiveReport: 断开蓝牙连接");
                disconnectPen(mDevice);
                break;
            case 0x01:
                AppLog.d("handleActiveReport: 设备启动");
                break;
            case 0x05:
                bleNotifyListener.onStateChanged(5);
                break;
            case 8:
                bleNotifyListener.onStateChanged(8);
                break;
            default:
                break;
        }
    }

    /**
     * Reached for every 0x92 reply; resets ink sequence tracking, the buffered and lost packet
     * lists, currentPack and isBooting.
     */
    private void handleDeleteMemoryResult(byte[] penData) {
        int payloadDataLength = penData.length;
        if (payloadDataLength < penData[2] + 4) {
            AppLog.d("ignore handDelectMemoryResult payloadDataLength<payloadLength+4");
            return;
        }
        penDownFlag = false;
        lastPackageNum = -1;
        isBooting = false;
        concurrentDataLinkedQueue = new ConcurrentLinkedQueue<>();
        concurrentLostNumLinkedQueue = new ConcurrentLinkedQueue<>();
        packetStoreQueue = new ConcurrentLinkedQueue<>();
        currentPack = 0;
    }

    /**
     * Clears offline counting, so the next 0x98 reply sets a new total.
     */
    private void handleMemoryReset(byte[] penData) {
        int payloadDataLength = penData.length;
        if (payloadDataLength < penData[2] + 4) {
            AppLog.d("ignore handDelectMemoryResult payloadDataLength<payloadLength+4");
            return;
        }
        offLineDataAllSize = 0;
        offLineDateCurrentSize = 0;
        isOffLineData = false;
    }

    /**
     * The bytes from offset 3 up to, but not including, the checksum byte become one char each, so
     * an 18-byte packet yields 14 characters.
     */
    private void handPenSyncNumData(byte[] penData) {
        int payDataLength = penData.length;
        if (payDataLength < 18) {
            AppLog.d("ignore handDelectMemoryResult payDataLength<18");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 3; i < payDataLength - 1; i++) {
            int data = (int) (penData[i] & 0xFF);
            char c = (char) data;
            sb.append(c);
        }
        penSyncNum = sb.toString();
        AppLog.d("handPenSyncNumData: " + penSyncNum);
    }


    /**
     * Byte 3 is the result; it is passed to offTimeCallback when one was given.
     */
    private void handSetPenOfftimeData(byte[] penData) {
        int payDataLength = penData.length;
        if (payDataLength < 5) {
            AppLog.d("ignore handPenOfftimeData payDataLength<6");
            return;
        }
        int resultCode = penData[3] & 0xff;
        AppLog.d("handSetPenOfftimeData: resultCode" + resultCode);
        if (offTimeCallback != null) {
            offTimeCallback.onOffTimeResult(resultCode);
        }
    }

    /**
     * Same two-byte little-endian layout that setOffTime writes: 2C 01 reads as 300, which is sent
     * to onTimeData as type 2.
     */
    private void handGetPenOfftimeData(byte[] penData) {
        int payDataLength = penData.length;
        if (payDataLength < 6) {
            AppLog.d("ignore handGetPenOfftimeData payDataLength<6");
            return;
        }
        long timeData;
        long b0 = penData[3] & 0xff;
        long b1 = (penData[4] & 0xff) << 8;
        timeData = b0 + b1;
        Log.d(TAG, "handGetPenOfftimeData: " + timeData);
        if (bleNotifyListener != null) {
            bleNotifyListener.onTimeData(2, timeData);
        }
    }

    /**
     * The payload length in byte 2 sets where the fields start: 0x0A from offset 3, 0x0C from
     * offset 5, any other value from offset 0. The fields follow in order: battery (values over
     * 100 become 0), memory, a 4-byte little-endian offline length, the software version, then the
     * hardware version.
     */
    private synchronized void handPenInfoData(byte[] penData) {
        int payDataLength = penData.length;
        int length = penData[2];
        if (payDataLength < length + 4) {
            AppLog.d("ignore handleActiveReport payloadDataLength<payloadLength+4");
            return;
        }
        int dataIndex = 0;
        int batteryNum = 0;
        if (length == 0x0A) {
            dataIndex = 3;
        } else if (length == 0x0C) {
            dataIndex = 5;
        }
        batteryNum = penData[dataIndex++] & 0xFF;
        if (batteryNum > 100 || batteryNum < 0) {
            batteryNum = 0;
        }
        int memoryNum = penData[dataIndex++] & 0xFF;
        int offLineDataByte0 = penData[dataIndex++] & 0xFF;
        int offLineDataByte1 = (penData[dataIndex++] & 0xFF) << 8;
        int offLineDataByte2 = (penData[dataIndex++] & 0xFF) << 16;
        int offLineDataByte3 = (penData[dataIndex++] & 0xFF) << 24;
        int offLineDataLength = offLineDataByte0 + offLineDataByte1 + offLineDataByte2 + offLineDataByte3;
        // The offline total is taken only when no count is running, so a reply in mid-transfer
        // doesn't move the target.
        if (offLineDateCurrentSize == 0) {
            offLineDataAllSize = offLineDataLength;
        }
        // The software version comes from two bytes: 0x86 and 0x02 give "2.8.6" and, with the
        // digits joined, 286. The hardware version uses the nibbles of the following byte, with
        // the byte after it as the major part.
        int hardVersion1 = (penData[dataIndex] & 0xF0) >> 4;
        int hardVersion2 = penData[dataIndex++] & 0xF;
        int hardVersion3 = penData[dataIndex++] & 0xFF;
        softVersion = "" + hardVersion3 + "." + hardVersion1 + "." + hardVersion2;
        String mSoftVersionIntZZ = "" + hardVersion3 + hardVersion1 + hardVersion2;
        int mSoftVersionInt = Integer.parseInt(mSoftVersionIntZZ);
        hardVersion = "" + (penData[dataIndex + 1] & 0xFF) + "." + ((penData[dataIndex] & 0xF0) >> 4) + "." + (penData[dataIndex] & 0xF);


        // While booting, the version is marked boot- and memory and offline length are reported as
        // -1. Otherwise, right after notify opens, a TD-603 name prefix gets state 9 at 286 or
        // above and state 10 below it, so 2.8.6 gives 9 and 2.8.5 gives 10.
        if (isBooting) {
            softVersion = "boot-" + softVersion;
            memoryNum = -1;
            offLineDataLength = -1;
        } else if (checkVerison) {
            String bleDeviceName = mDevice.getName();
            String pentype = "TD-603";
            if (bleDeviceName != null) {
                pentype = bleDeviceName.subSequence(0, 6).toString();
                Log.d(TAG, "checkVersion: " + pentype);
            }
            if (pentype.contains("TD-603")) {
                if (mSoftVersionInt >= 286) {
                    bleNotifyListener.onStateChanged(9);
                } else {
                    bleNotifyListener.onStateChanged(10);
                }
            }
        }

        bleNotifyListener.onVersionInfo(hardVersion, softVersion, penSyncNum);
        bleNotifyListener.onPenInfo(batteryNum, memoryNum, offLineDataLength);
        AppLog.d("handPenInfoData: mHardVersion-->" + hardVersion + "   mSoftVersion：" + softVersion + "    mPenSyncNum：" + penSyncNum);
        AppLog.d("handPenInfoData: batteryNum-->" + batteryNum + "   memoryNum" + memoryNum + "    offLineDataLength" + offLineDataLength);

        checkVerison = false;
    }

    /**
     * Older ink layout. The top 5 bits of byte 3 are the sequence number; a repeat of the last one
     * is dropped, and any other jump is only logged. Records start at offset 3 with their type in
     * the low 3 bits: types 1, 2, 5 and 6 advance 6, 3, 4 and 4 bytes, while types 3, 4 and 7
     * advance 8.
     */
    private void handleCoordDataV1(byte[] penData) {
        synchronized (this) {
            if (timeFormat == null) {
                timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
            }
            int payloadDataLength = penData.length;
            int length = penData[2];
            if (payloadDataLength < length + 4) {
                AppLog.d("ignore handleCoordDataV1 payloadDataLength<payloadLength+4");
                return;
            }

            int packageNum = (penData[3] & 0xFF) >> 3;
            if (((lastPackageNum + 1) % 32) != packageNum) {  //可能是重发包
                AppLog.d("ignore handleCoordDataV1 lastPackageNum -->" + lastPackageNum + "   currentPackageNum-->" + packageNum);
            }
            if (lastPackageNum == packageNum) {    //重发
                AppLog.d("ignore handleCoordDataV1 mPackageNum == packageNum  重复询问" + packageNum);
                return;
            }
            lastPackageNum = packageNum;
            Log.d(TAG, "handleCoordDataV1:mPackageNum " + lastPackageNum);
            int recordIndex = 3;
            while (recordIndex < length) {
                int dataIndex = recordIndex + 1;
                // Every record counts 8 offline bytes against the total. With a total of 16, the
                // first two records are offline and the third resets both counters.
                if (offLineDataAllSize > 0 && !offLineDataUploading) {
                    offLineDateCurrentSize += 8;
                    AppLog.d("handleCoordDataV1: offLineDateCurrentSize" + offLineDateCurrentSize + "         offLineDataAllSize" + offLineDataAllSize);
                    isOffLineData = offLineDateCurrentSize <= offLineDataAllSize;
                    if (!isOffLineData) {
                        offLineDataAllSize = 0;
                        offLineDateCurrentSize = 0;
                    }
                }
                switch (penData[recordIndex] & 0x07) {
                    case 0x01: {
                        AppLog.d("handleCoordDataV1: penDown");
                        // 笔迹数量
                        strokeNum = penData[dataIndex] & 0xFF;

                        long timeByte0 = penData[dataIndex + 1] & 0xFF;
                        long timeByte1 = (penData[dataIndex + 2] & 0xFF) << 8;
                        long timeByte2 = (penData[dataIndex + 3] & 0xFF) << 16;
                        long timeByte3 = (penData[dataIndex + 4] & 0xFF) << 24;
                        penTimestamp = (timeByte0 + timeByte1 + timeByte2 + timeByte3) * 1000L;
                        try {
                            Date baseDate = timeFormat.parse(BASE_TIME_STRING);
                            AppLog.d("handleCoordDataV1: baseTime--->" + baseDate.getTime() + "   解析timeLong" + penTimestamp);
                            penTimestamp = baseDate.getTime() + penTimestamp;
                            String formatTime = timeFormat.format((new Date(penTimestamp)));
                            AppLog.d("handleCoordDataV1: strokeNum--->" + strokeNum + "    formatTime" + formatTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        penDownFlag = true;
                        PenCoordinate diagnosticsCoordinate = new PenCoordinate(-26, pageAddress,
                                0, 0, 0, strokeNum, penTimestamp, isOffLineData, offLineDataAllSize, offLineDateCurrentSize);
                        bleNotifyListener.onCoordinate(diagnosticsCoordinate);
                        recordIndex += 6;
                        continue;
                    }
                    case 0x02: {
                        AppLog.d("handleCoordDataV1: 系列编码 02:--->");
                        PenCoordinate coordinate = new PenCoordinate(-24, pageAddress,
                                0, 0, 0, strokeNum, penTimestamp, isOffLineData, offLineDataAllSize, offLineDateCurrentSize);
                        bleNotifyListener.onCoordinate(coordinate);
                        recordIndex += 3;
                        continue;
                    }
                    case 0x03: {
                        AppLog.d("handleCoordDataV1:应用页地址 ");
                        byte pageAddreByte0 = penData[dataIndex];
                        byte pageAddreByte1 = penData[dataIndex + 1];
                        byte pageAddreByte2 = penData[dataIndex + 2];
                        byte pageAddreByte3 = penData[dataIndex + 3];
                        byte pageAddreByte4 = penData[dataIndex + 4];
                        byte pageAddreByte5 = penData[dataIndex + 5];
                        byte pageAddreByte6 = penData[dataIndex + 6];
                        pageAddress = String.format("%s.%s.%s.%s",
                                String.valueOf(((pageAddreByte6 & 0x0F) << 8) + (pageAddreByte5 & 0xFF)),
                                String.valueOf(((pageAddreByte4 & 0x0F) << 8) + (pageAddreByte3 & 0xFF)),
                                String.valueOf(((pageAddreByte1 & 0xF0) >> 4) + ((pageAddreByte2 & 0xFF) << 4)),
                                String.valueOf((pageAddreByte0 & 0xFF) + ((pageAddreByte1 & 0x0F) << 8)));
                        AppLog.d("handleCoordDataV1   pageAddres==" + pageAddress);
                        recordIndex += 8;
                        continue;
                    }
                    case 0x04: {
                        pageCount++;
                        float pageRatio = ((float) pageCount) / (pageCount + frameTotal);
                        String addString = "" + pageCount + "/ " + (pageCount + frameTotal) + "  " + pageRatio;
                        AppLog.d("handleCoordDataV1: 页内地址");
                        // Frame numbers are 6 bits and wrap, so 0 follows 63.
                        int frameNum = penData[dataIndex] & 0x3F;
                        if (0 == frameNum) {
                            frameContinuous = lastFrameNum == 0x3F;
                        } else {
                            frameContinuous = frameNum == (lastFrameNum + 1);
                        }
                        if (!frameContinuous) {
                            AppLog.d("handleCoordDataV1: 丢帧 lastFrame: " + lastFrameNum + "    frameNum" + frameNum);
                        }
                        lastFrameNum = frameNum;

                        // Force joins the top 2 bits of the first byte with the next byte shifted
                        // left by 2, so bytes C5 03 give frame 5 and force 3 + 12 = 15. X and y
                        // are 16-bit, little-endian and unsigned, so 34 12 is 4660; the time step
                        // is in 4 ms units.
                        int forceNum = ((penData[dataIndex] & 0xC0) >> 6) + ((penData[dataIndex + 1] & 0xFF) << 2);
                        long timeInterval = penData[dataIndex + 2] & 0xFF;
                        byte x0 = penData[dataIndex + 3];
                        byte x1 = penData[dataIndex + 4];
                        byte y0 = penData[dataIndex + 5];
                        byte y1 = penData[dataIndex + 6];

                        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
                        byteBuffer.put(x1).put(x0).put(y1).put(y0);
                        int penX = byteBuffer.getShort(0) & 0x0000FFFF;
                        int penY = byteBuffer.getShort(2) & 0x0000FFFF;
                        penTimestamp += timeInterval * 4L;
                        String formatTime = timeFormat.format((new Date(penTimestamp)));
                        AppLog.d("handleCoordDataV1   x=" + penX + "   y=" + penY
                                + "   frameNum: ==" + frameNum + "    strokeNum===" + strokeNum + "   forceNum===" + forceNum + " formatTime" + formatTime);

                        int eventType;
                        // The first point after a pen-up carries the pen-down code -26, and later
                        // points carry -114.
                        if (!penDownFlag) {
                            penDownFlag = true;
                            eventType = -26;
                        } else {
                            eventType = -114;
                        }
                        PenCoordinate xy = new PenCoordinate(eventType, pageAddress,
                                penX, penY, 0, forceNum, penTimestamp, isOffLineData, offLineDataAllSize, offLineDateCurrentSize);
                        bleNotifyListener.onCoordinate(xy);
                        break;
                    }
                    case 0x05: {
                        int frameNum1 = penData[dataIndex] & 0x3F;
                        if (0 == frameNum1) {
                            frameContinuous = lastFrameNum == 0x3F;
                        } else {
                            frameContinuous = frameNum1 == (lastFrameNum + 1);
                        }
                        if (!frameContinuous) {
                            AppLog.d("handleCoordDataV1: 丢帧 lastFrame: " + lastFrameNum + "    frameNum" + frameNum1);
                        }
                        lastFrameNum = frameNum1;
                        frameTotal++;

                        String errorMsg = "";
                        byte resultCode = penData[dataIndex + 1];
                        if (resultCode == 0x01) {
                            errorMsg = "解码失败(0)";
                        } else if (resultCode == 0x02) {
                            errorMsg = "解码错误(非0)";
                        } else if (resultCode == 0x05) {
                            errorMsg = "非点阵纸";
                        }
                        PenCoordinate diagnosticsCoordinate1 = new PenCoordinate(-24, pageAddress,
                                0, 0, 0, strokeNum, penTimestamp, isOffLineData, offLineDataAllSize, offLineDateCurrentSize);
                        bleNotifyListener.onCoordinate(diagnosticsCoordinate1);
                        long timeInterval = penData[dataIndex + 2] & 0xFF;
                        penTimestamp += timeInterval * 4L;
                        String formatTime = timeFormat.format((new Date(penTimestamp)));
                        AppLog.d("handleCoordDataV1   errorMsg=" + errorMsg
                                + "   frameNum: ==" + frameNum1 + "    strokeNum===" + strokeNum + " formatTime" + formatTime);
                        recordIndex += 4;
                        continue;
                    }
                    case 0x06:
                        AppLog.d("handleCoordDataV1: 06 页内相对偏移地址:--->");
                        recordIndex += 4;
                        continue;
                    case 0x07: {
                        AppLog.d("handleCoordDataV1: penUp:--->");
                        PenCoordinate diagnosticsCoordinate2 = new PenCoordinate(-25, pageAddress,
                                0, 0, 0, strokeNum, penTimestamp, isOffLineData, offLineDataAllSize, offLineDateCurrentSize);
                        bleNotifyListener.onCoordinate(diagnosticsCoordinate2);
                        penDownFlag = false;

                        AppLog.d("handleCoordDataV1:penUp 应用页地址 ");
                        byte pageAddreByte0 = penData[dataIndex];
                        byte pageAddreByte1 = penData[dataIndex + 1];
                        byte pageAddreByte2 = penData[dataIndex + 2];
                        byte pageAddreByte3 = penData[dataIndex + 3];
                        byte pageAddreByte4 = penData[dataIndex + 4];
                        byte pageAddreByte5 = penData[dataIndex + 5];
                        byte pageAddreByte6 = penData[dataIndex + 6];
                        pageAddress = String.format("%s.%s.%s.%s",
                                String.valueOf(((pageAddreByte6 & 0x0F) << 8) + (pageAddreByte5 & 0xFF)),
                                String.valueOf(((pageAddreByte4 & 0x0F) << 8) + (pageAddreByte3 & 0xFF)),
                                String.valueOf(((pageAddreByte1 & 0xF0) >> 4) + ((pageAddreByte2 & 0xFF) << 4)),
                                String.valueOf((pageAddreByte0 & 0xFF) + ((pageAddreByte1 & 0x0F) << 8)));
                        AppLog.d("handleCoordDataV1   pageAddres==" + pageAddress);
                        break;
                    }
                    default:
                        continue;
                }
                recordIndex += 8;
            }
        }
    }

    /**
     * Newer ink layout with loss recovery. The top 5 bits of byte 3 are the sequence number. A
     * repeat of the last number is dropped, and acked again when it is a 0xDF packet.
     */
    private synchronized void handleCoordDataV2(byte[] penData) {
        AppLog.d("handleCoordDataV2: " + ByteUtil.toHex(penData, true));
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
        }
        int payloadDataLength = penData.length;
        int length = penData[2] & 0xFF;
        if (payloadDataLength < length + 4) {
            AppLog.d("ignore handleCoordDataV2 payloadDataLength<payloadLength+4");
            return;
        }
        int packageNum = (penData[3] & 0xFF) >> 3;
        if (lastPackageNum == packageNum) {    //重复收到或已经报丢弃
            AppLog.d("ignore handleCoordDataV2 mPackageNum == packageNum  重复询问" + packageNum);
            if ((penData[1] & 0xFF) == 0xDF) {
                buildCoordPacketAck();
            }
            return;
        }
        // The first packet after a reset is taken as the start of the sequence: its predecessor
        // becomes lastPackageNum (31 for packet 0), so no loss is recorded.
        if (lastPackageNum == -1) {
            if (packageNum == 0) {
                lastPackageNum = 31;
            } else {
                lastPackageNum = (packageNum - 1) % 32;
            }
        }
        // Gaps are found by unwrapping: lastPackageNum 30 and packet 2 give start 31 and end 34,
        // so 31, 0 and 1 are recorded as lost. A jump of more than 16 is taken as a late or resent
        // packet and leaves lastPackageNum alone; during offline upload no gaps are tracked.
        int startValue = (lastPackageNum + 1) % 32;
        int endValue;
        if (packageNum < startValue) {
            endValue = packageNum + 32;
        } else {
            endValue = packageNum;
        }
        if (!offLineDataUploading) {
            if ((startValue <= endValue) && endValue <= (startValue + 16)) {
                if (startValue != packageNum) {
                    for (int lostNum = startValue; lostNum < endValue; lostNum++) {
                        int needAdd = lostNum % 32;
                        if (!concurrentLostNumLinkedQueue.contains(needAdd)) {
                            concurrentLostNumLinkedQueue.add(needAdd);
                            Log.d(TAG, "handleCoordDataV2: lost add" + needAdd);
                            Iterator iterator1 = concurrentLostNumLinkedQueue.iterator();
                            while (iterator1.hasNext()) {
                                Integer integer = (Integer) iterator1.next();
                                Log.d(TAG, "handleCoordDataV2: lost list " + integer);
                            }
                        }
                    }
                }
                lastPackageNum = packageNum;
            }
        }


        // 0xDF packets ask for an ack, which reports the lost list and the number after this one.
        if ((penData[1] & 0xFF) == 0xDF) {
            lastPackageNum = packageNum;
            buildCoordPacketAck();
        }

        // With nothing lost, the packet is decoded at once. The expected packet is decoded,
        // removed from the lost list, and followed by buffered packets for as long as the buffer
        // head is next in line; any other packet is buffered. Draining stops at the first buffered
        // packet that is out of turn, even if a later one is next.
        if (concurrentLostNumLinkedQueue.isEmpty()) {
            handleCoordPackets(penData);
            mExpertAnalyzeNum = (packageNum + 1) % 32;
        } else if (packageNum == mExpertAnalyzeNum) {
            Log.d(TAG, "handleCoordDataV2: packageNum-->" + packageNum + "      mExpertAnalyzeNum-->" + mExpertAnalyzeNum);
            handleCoordPackets(penData);
            if (concurrentLostNumLinkedQueue.contains(packageNum)) {
                concurrentLostNumLinkedQueue.remove(Integer.valueOf(packageNum));
                Log.d(TAG, "handleCoordDataV2:   lost list remove  mExpertAnalyzeNum-->" + mExpertAnalyzeNum);
            }
            mExpertAnalyzeNum = (mExpertAnalyzeNum + 1) % 32;
            byte[] bytesEntry = concurrentDataLinkedQueue.peek();
            while (bytesEntry != null) {
                byte mExpertAnalyzeNumFlag = bytesEntry[3];
                if (mExpertAnalyzeNum == (mExpertAnalyzeNumFlag & 0xFF) >> 3) {
                    handleCoordPackets(bytesEntry);
                    concurrentDataLinkedQueue.poll();
                    Log.d(TAG, "handleCoordDataV2: concurrentLostNumLinkedQueue.poll() mExpertAnalyzeNum:" + mExpertAnalyzeNum);
                    mExpertAnalyzeNum = (mExpertAnalyzeNum + 1) % 32;
                    bytesEntry = concurrentDataLinkedQueue.peek();
                } else {
                    break;
                }
            }
        } else {
            concurrentDataLinkedQueue.offer(penData);
            Log.d(TAG, "handleCoordDataV2: concurrentDataLinkedQueue.offer 存储  " + lastPackageNum);
        }
    }

    /**
     * Walks the records from offset 3 while the index stays below the payload length in byte 2.
     * The record type is the low 3 bits; for types 4-6 the top 5 bits count the points, except
     * that a record at offset 3 always holds one.
     */
    private void handleCoordPackets(byte[] penData) {
        synchronized (this) {
            int length = penData[2] & 0xFF;
            Log.d(TAG, "handleCoordDataV2:mPackageNum--->" + lastPackageNum);
            int recordIndex = 3;

            while (recordIndex < length) {
                int dataIndex = recordIndex + 1;
                if (offLineDataAllSize > 0 && !offLineDataUploading) {
                    offLineDateCurrentSize += 8;
                    AppLog.d("handleCoordDataV2 size: offLineDateCurrentSize" + offLineDateCurrentSize + "         offLineDataAllSize" + offLineDataAllSize);
                    isOffLineData = offLineDateCurrentSize <= offLineDataAllSize;
                    if (!isOffLineData) {
                        offLineDataAllSize = 0;
                        offLineDateCurrentSize = 0;
                    }
                }
                switch (penData[recordIndex] & 0x07) {
                    case 0x01: {
                        // Pen-down record: stroke number, frame number, a frame offset in 4 ms
                        // units, then 4-byte seconds; the event reuses the last known x, y and
                        // force.
                        strokeNum = penData[dataIndex] & 0xFF;
                        lastFrameNum = penData[dataIndex + 1] & 0xFF;
                        int frameOffset = penData[dataIndex + 2] & 0xFF;
                        long timeByte0 = penData[dataIndex + 3] & 0xFF;
                        long timeByte1 = (penData[dataIndex + 4] & 0xFF) << 8;
                        long timeByte2 = (penData[dataIndex + 5] & 0xFF) << 16;
                        long timeByte3 = (penData[dataIndex + 6] & 0xFF) << 24;
                        // Seconds 10 00 00 00 with offset 5 give base + 16,000 + 20 ms.
                        penTimestamp = (timeByte0 + timeByte1 + timeByte2 + timeByte3) * 1000L + frameOffset * 4;
                        try {
                            Date baseDate = timeFormat.parse(BASE_TIME_STRING);
                            penTimestamp = baseDate.getTime() + penTimestamp;
                            String formatTime = timeFormat.format((new Date(penTimestamp)));
                            AppLog.d("handleCoordDataV2 size01 penDown strokeNum--->" + strokeNum + "    formatTime" + formatTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        penDownFlag = true;
                        PenCoordinate diagnosticsCoordinate = new PenCoordinate(-26, pageAddress,
                                mX, mY, forceValue, strokeNum, penTimestamp, isOffLineData, offLineDataAllSize, offLineDateCurrentSize);
                        bleNotifyListener.onCoordinate(diagnosticsCoordinate);
                        break;
                    }
                    case 0x02: {
                        AppLog.d("handleCoordDataV2 size02 系列编码:");
                        PenCoordinate coordinate = new PenCoordinate(-24, pageAddress,
                                mX, mY, forceValue, strokeNum, penTimestamp, isOffLineData, offLineDataAllSize, offLineDateCurrentSize);
                        bleNotifyListener.onCoordinate(coordinate);
                        recordIndex += 3;
                        continue;
                    }
                    case 0x03: {
                        byte pageAddreByte0 = penData[dataIndex];
                        byte pageAddreByte1 = penData[dataIndex + 1];
                        byte pageAddreByte2 = penData[dataIndex + 2];
                        byte pageAddreByte3 = penData[dataIndex + 3];
                        byte pageAddreByte4 = penData[dataIndex + 4];
                        byte pageAddreByte5 = penData[dataIndex + 5];
                        byte pageAddreByte6 = penData[dataIndex + 6];
                        pageAddress = String.format("%s.%s.%s.%s",
                                String.valueOf(((pageAddreByte6 & 0x0F) << 8) + (pageAddreByte5 & 0xFF)),
                                String.valueOf(((pageAddreByte4 & 0x0F) << 8) + (pageAddreByte3 & 0xFF)),
                                String.valueOf(((pageAddreByte1 & 0xF0) >> 4) + ((pageAddreByte2 & 0xFF) << 4)),
                                String.valueOf((pageAddreByte0 & 0xFF) + ((pageAddreByte1 & 0x0F) << 8)));
                        AppLog.d("handleCoordDataV2 size03 应用页地址:   pageAddres==" + pageAddress);
                        break;
                    }
                    case 0x04: {
                        // Header 0x1C is type 4 with 3 points: 7 bytes for the first and 6 for
                        // each other, 19 in all. Each extra point also counts 8 offline bytes.
                        int pointCount = (penData[recordIndex] >> 3) & 0x1F;

                        if (recordIndex == 3) {
                            pointCount = 1;
                        }
                        for (int index = 0; index < pointCount; index++) {
                            if (index == 0) {
                                recordIndex += 7;
                            } else {
                                recordIndex += 6;
                                if (offLineDataAllSize > 0 && !offLineDataUploading) {
                                    offLineDateCurrentSize += 8;
                                    AppLog.d("handleCoordDataV2 size04 页内绝对地址次数:" + index + "  offLineDateCurrentSize:" + offLineDateCurrentSize + "         offLineDataAllSize" + offLineDataAllSize);
                                    isOffLineData = offLineDateCurrentSize <= offLineDataAllSize;
                                    if (!isOffLineData) {
                                        offLineDataAllSize = 0;
                                        offLineDateCurrentSize = 0;
                                    }
                                }
                            }

                            // Force is 10 bits: the first byte plus the low 2 bits of the second
                            // byte shifted up by 8. The upper 6 bits of that second byte are the
                            // time step in 4 ms units.
                            forceValue = (penData[dataIndex] & 0xFF) + ((penData[dataIndex + 1] & 0x3) << 8);
                            long timeInterval = (penData[dataIndex + 1] >> 2) & 0x3F;
                            byte x0 = penData[dataIndex + 2];
                            byte x1 = penData[dataIndex + 3];
                            byte y0 = penData[dataIndex + 4];
                            byte y1 = penData[dataIndex + 5];
                            dataIndex += 6;

                            ByteBuffer byteBuffer = ByteBuffer.allocate(8);
                            byteBuffer.put(x1).put(x0).put(y1).put(y0);
                            // mX and mY keep the absolute position, so that type-6 records can add
                            // offsets to it.
                            mX = byteBuffer.getShort(0) & 0x0000FFFF;
                            mY = byteBuffer.getShort(2) & 0x0000FFFF;
                            penTimestamp += timeInterval * 4L;
                            String formatTime = timeFormat.format((new Date(penTimestamp)));
                            AppLog.d("handleCoordDataV2   x=" + mX + "   y=" + mY
                                    + "    strokeNum===" + strokeNum + "   mForceNum===" + forceValue + " formatTime" + formatTime);

                            int eventType;
                            if (!penDownFlag) {
                                penDownFlag = true;
                                eventType = -26;
                            } else {
                                eventType = -114;
                            }
                            PenCoordinate xy = new PenCoordinate(eventType, pageAddress,
                                    mX, mY, forceValue, strokeNum, penTimestamp, isOffLineData, offLineDataAllSize, offLineDateCurrentSize);
                            bleNotifyListener.onCoordinate(xy);
                        }
                        continue;
                    }
                    case 0x05: {
                        // Decode failures take 3 bytes for the first entry and 2 for each other.
                        // Each entry carries a result code and a time step; it moves the clock
                        // forward and emits no event.
                        int pointCount = (penData[recordIndex] >> 3) & 0x1F;
                        if (recordIndex == 3) {
                            pointCount = 1;
                        }
                        for (int index = 0; index < pointCount; index++) {
                            if (index == 0) {
                                recordIndex += 3;
                            } else {
                                recordIndex += 2;
                                if (offLineDataAllSize > 0 && !offLineDataUploading) {
                                    offLineDateCurrentSize += 8;
                                    AppLog.d("handleCoordDataV2 size05 解码失败次数:" + index + "  offLineDateCurrentSize:" + offLineDateCurrentSize + "         offLineDataAllSize" + offLineDataAllSize);
                                    isOffLineData = offLineDateCurrentSize <= offLineDataAllSize;
                                    if (!isOffLineData) {
                                        offLineDataAllSize = 0;
                                        offLineDateCurrentSize = 0;
                                    }
                                }
                            }
                            String errorMsg = "";
                            byte resultCode = penData[dataIndex];
                            if (resultCode == 0x01) {
                                errorMsg = "解码失败(0)";
                            } else if (resultCode == 0x02) {
                                errorMsg = "解码错误(非0)";
                            } else if (resultCode == 0x05) {
                                errorMsg = "非点阵纸";
                            }
                            long timeInterval = penData[dataIndex + 1] & 0xFF;
                            dataIndex += 2;
                            penTimestamp += timeInterval * 4L;
                            String formatTime = timeFormat.format((new Date(penTimestamp)));
                            AppLog.d("handleCoordDataV2   errorMsg=" + errorMsg
                                    + "    strokeNum===" + strokeNum + " formatTime" + formatTime);
                        }
                        continue;
                    }
                    case 0x06: {
                        int pointCount = (penData[recordIndex] >> 3) & 0x1F;

                        if (recordIndex == 3) {
                            pointCount = 1;
                        }
                        for (int index = 0; index < pointCount; index++) {
                            if (index == 0) {
                                recordIndex += 5;
                            } else {
                                recordIndex += 4;
                                if (offLineDataAllSize > 0 && !offLineDataUploading) {
                                    offLineDateCurrentSize += 8;
                                    AppLog.d("handleCoordDataV2 size06 页内相对偏移地址:--->" + index + "  offLineDateCurrentSize:" + offLineDateCurrentSize + "         offLineDataAllSize" + offLineDataAllSize);
                                    isOffLineData = offLineDateCurrentSize <= offLineDataAllSize;
                                    if (!isOffLineData) {
                                        offLineDataAllSize = 0;
                                        offLineDateCurrentSize = 0;
                                    }
                                }
                            }
                            // Relative points use the same force and time layout as type 4,
                            // followed by signed x and y offsets, so mX 4660 with offset FE
                            // becomes 4658.
                            forceValue = (penData[dataIndex] & 0xFF) + ((penData[dataIndex + 1] & 0x3) << 8);
                            long timeInterval = (penData[dataIndex + 1] >> 2) & 0x3F;
                            penTimestamp += timeInterval * 4L;
                            String formatTime = timeFormat.format((new Date(penTimestamp)));
                            byte xByte0 = penData[dataIndex + 2];
                            byte yByte2 = penData[dataIndex + 3];
                            dataIndex += 4;
                            mX += xByte0;
                            mY += yByte2;
                            AppLog.d("handleCoordDataV2   x=" + mX + "   y=" + mY
                                    + "    strokeNum===" + strokeNum + "   mForceNum===" + forceValue + " formatTime" + formatTime);

                            int eventType2;
                            if (!penDownFlag) {
                                penDownFlag = true;
                                eventType2 = -26;
                            } else {
                                eventType2 = -114;
                            }
                            PenCoordinate xy2 = new PenCoordinate(eventType2, pageAddress,
                                    mX, mY, forceValue, strokeNum, penTimestamp, isOffLineData, offLineDataAllSize, offLineDateCurrentSize);
                            bleNotifyListener.onCoordinate(xy2);
                        }
                        continue;
                    }
                    case 0x07: {
                        // A pen-up reports a zero position, then adds the 16-bit frame count to
                        // lastFrameNum within one byte: 250 + 10 gives 4.
                        PenCoordinate diagnosticsCoordinate2 = new PenCoordinate(-25, pageAddress,
                                0, 0, 0, strokeNum, penTimestamp, isOffLineData, offLineDataAllSize, offLineDateCurrentSize);
                        bleNotifyListener.onCoordinate(diagnosticsCoordinate2);
                        penDownFlag = false;
                        byte frameCountByte0 = penData[dataIndex];
                        byte frameCountByte1 = penData[dataIndex + 1];
                        byte failureCount = penData[dataIndex + 2];
                        byte errorCount = penData[dataIndex + 3];
                        byte notPageCount = penData[dataIndex + 4];
                        int frameCount = (frameCountByte0 & 0xFF) + ((frameCountByte1 & 0xFF) << 8);
                        lastFrameNum = lastFrameNum + frameCount & 0xFF;
                        AppLog.d("handleCoordDataV2 size07 penUp:--->:  frameCount" + ":" + frameCount + "    mFrameNum:" + lastFrameNum + "  failureCount" + (failureCount & 0xFF) + "   errorCount" + (errorCount & 0xFF) + "   notPageCount" + (notPageCount & 0xFF));
                        recordIndex += 6;
                        continue;
                    }
                    // An unknown record type abandons the rest of the packet.
                    default:
                        AppLog.d(new StringBuilder().append("handleCoordDataV2 default error:")
                                .append(ByteUtil.encodeHex(penData, true)).toString());
                        return;
                }
                recordIndex += 8;
            }
        }
    }

    /**
     * 0x90 packets end here; handleBleData has already matched them against ackQueue.
     */
    private void handleEmptyPacket(byte[] penData) {
    }
}
