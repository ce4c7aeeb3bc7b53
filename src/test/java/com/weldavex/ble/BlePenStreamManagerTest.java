/*
 * Exercises BlePenStreamManager against PenDevice. A refused licence leaves no scan started, and a
 * scan finds the pen, whose version and battery are read on connect. The tests then cover a stroke
 * arriving as ordered coordinates, the password check, the pen's clock and auto-off time, and a
 * firmware update fetched from the server. Recorder collects the callbacks in thread-safe fields
 * that the tests poll with await. scan must run before connect, because it creates the device
 * through penBehindTheLicence.
 */
package com.weldavex.ble;

import android.bluetooth.BluetoothAdapter;

import com.telnovan.myonline.AppTestSupport;
import com.weldavex.ble.callback.BleGattCallback;
import com.weldavex.ble.callback.FirmwareUpdateCallback;
import com.weldavex.ble.callback.PenStreamCallback;
import com.weldavex.ble.callback.ScanCallback;
import com.weldavex.ble.exception.BleException;
import com.weldavex.ble.model.BleDevice;
import com.weldavex.ble.model.PenCoordinate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import replacement.pen.PenDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pen as the classroom drives it: BlePenStreamManager over BleCore, talking to the pen stand-in. */
public class BlePenStreamManagerTest extends AppTestSupport {
    private final Recorder pen = new Recorder();
    private BlePenStreamManager manager;
    private PenDevice device;

    @Before
    public void setUp() {
        manager = BlePenStreamManager.getInstance();
    }

    @Test
    public void licenceCheckRefusesTheKeyAndNothingStartsBehindIt() {
        // Bluetooth is switched on first, so the refusal comes from the licence bytes and not from
        // a disabled adapter.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertFalse(manager.init(RuntimeEnvironment.getApplication(), "licence".getBytes()));
        final AtomicReference<Boolean> started = new AtomicReference<>();
        manager.setScanListener(new Scan() {
            @Override
            public void onScanStarted(boolean success) {
                started.set(success);
            }
        });
        // Checked with no wait, so setting the listener must itself report false, rather than make
        // no call at all, after the failed init.
        assertEquals(Boolean.FALSE, started.get());
    }

    @Test
    public void scanFindsThePenAndConnectReadsItsInfo() throws Exception {
        BleDevice found = scan();
        assertEquals("C0:FF:EE:60:30:01", found.getMac());
        assertEquals("TD-603-A1", found.getName());
        connect(found);
        assertEquals(1, pen.connects.get());
        // Recorder joins hardware, software and sync number with slashes, so the software version
        // 2.8.5 sits between PenDevice's two constants.
        assertEquals(PenDevice.HARD_VERSION + "/2.8.5/" + PenDevice.SYNC_NUM, pen.version.get());
        assertEquals(PenDevice.BATTERY, pen.battery.get());
        assertTrue(pen.states.contains(10)); // a TD-603 below 2.8.6
    }

    @Test
    public void connectedPenStreamsItsStrokeInOrder() throws Exception {
        connect();
        device.write(new int[]{0, 0, 10, 21}, new int[]{100, 200}, new int[]{110, 205}, new int[]{1125, 2150});
        await(() -> pen.coordinates.size() >= 5);
        // Each row gives the expected state, then x and y for the rows carrying a point: one
        // record before the three points, the points in the order written, and one record after.
        int[][] expected = {{-26}, {-114, 100, 200}, {-114, 110, 205}, {-114, 1125, 2150}, {-25}};
        for (int i = 0; i < expected.length; i++) {
            PenCoordinate c = pen.coordinates.get(i);
            assertEquals(expected[i][0], c.state);
            assertEquals("0.0.10.21", c.pageAddress);
            if (c.state == -114) {
                assertEquals(expected[i][1], c.coordX);
                assertEquals(expected[i][2], c.coordY);
            }
        }
        assertEquals(5, pen.coordinates.size());
    }

    @Test
    public void passwordCheckPassesWithThePensPasswordOnly() throws Exception {
        connect();
        // Result code 0 for the pen's own password and 1 for any other; verify encrypts the text
        // with encryptPassword before sending it.
        assertEquals(0, verify(PEN_PASSWORD));
        assertEquals(1, verify("135790"));
    }

    @Test
    public void penTakesItsClockAndAutoOffTime() throws Exception {
        connect();
        final AtomicInteger offResult = new AtomicInteger(-1);
        long now = System.currentTimeMillis();
        manager.setPenTime(now);
        manager.setOffTime(45, offResult::set);
        await(() -> offResult.get() != -1);
        manager.requestBattery(); // 0x15 reads the pen's clock back
        manager.requestDataLength(); // 0x1B reads the auto-off time back
        await(() -> pen.clock.get() != 0 && pen.offTime.get() != 0);
        // The clock read back must lie within three seconds of the time sent, which leaves room
        // for the exchange's delay.
        assertTrue(Math.abs(pen.clock.get() - now) < 3000);
        assertEquals(45, pen.offTime.get());
        assertEquals(0, offResult.get());
    }

    /** The served firmware (bodySize 3823 in server-data.json) is cut from a body of 3824 bytes: 2 x 1912. */
    @Test
    public void firmwareUpdateRunsTo100AgainstTheServer() throws Exception {
        connect();
        final AtomicReference<String> site = new AtomicReference<>();
        // The callback's url is the firmware site, which is then handed to startFirmwareUpdate.
        manager.checkVersion(false, (code, url, message) -> site.set(url));
        await(() -> site.get() != null);
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        final AtomicInteger end = new AtomicInteger(-1);
        manager.startFirmwareUpdate(site.get(), new FirmwareUpdateCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int step, String message, int value) {
                progress.add(value);
            }

            @Override
            public void onFailure(int code, String message) {
                // onFailure also reports the end: the code is 0 on success, and waiting on it
                // stops at any code other than the initial -1.
                end.set(code);
            }
        });
        await(() -> end.get() != -1);
        assertEquals(0, end.get());
        assertTrue(progress.contains(100));
        // After the update, PenDevice reports 2.8.6, up from the 2.8.5 read at connect.
        assertEquals("2.8.6", device.softVersion());
    }

    private int verify(String password) throws Exception {
        final AtomicInteger result = new AtomicInteger(-1);
        manager.verifyPassword(manager.encryptPassword(password), (code, message) -> result.set(code));
        await(() -> result.get() != -1);
        return result.get();
    }

    private BleDevice scan() throws Exception {
        // penBehindTheLicence, inherited from AppTestSupport, yields the PenDevice that later
        // steps write to and read from.
        device = penBehindTheLicence();
        final List<BleDevice> found = new CopyOnWriteArrayList<>();
        manager.setScanListener(new Scan() {
            @Override
            public void onScanning(BleDevice bleDevice) {
                found.add(bleDevice);
            }
        });
        // Stops at the first device reported; the list is a CopyOnWriteArrayList, so the
        // callback's adds and this poll can run on different threads.
        await(() -> !found.isEmpty());
        manager.stopScan();
        return found.get(0);
    }

    private void connect() throws Exception {
        connect(scan());
    }

    private void connect(BleDevice found) throws Exception {
        manager.connectPen(found, pen, pen);
        // Connected means onConnectSuccess fired and a battery level arrived; a level of 0 also
        // counts.
        await(() -> pen.connects.get() > 0 && pen.battery.get() >= 0);
    }

    /**
     * A ScanCallback that ignores every event, so each test overrides only the one it listens to.
     */
    private static class Scan extends ScanCallback {
        @Override
        public void onScanStarted(boolean success) {
        }

        @Override
        public void onScanning(BleDevice bleDevice) {
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
        }
    }

    /** What the classroom hears of the pen. */
    private static class Recorder implements BleGattCallback, PenStreamCallback {
        /**
         * The fields are atomic or copy-on-write because the pen's callbacks and the test's
         * polling can run on different threads; battery starts at -1, so any level reported, even
         * 0, shows that the info arrived.
         */
        final AtomicInteger connects = new AtomicInteger();
        final AtomicInteger battery = new AtomicInteger(-1);
        final AtomicReference<String> version = new AtomicReference<>();
        final AtomicLong clock = new AtomicLong();
        final AtomicLong offTime = new AtomicLong();
        final List<Integer> states = new CopyOnWriteArrayList<>();
        final List<PenCoordinate> coordinates = new CopyOnWriteArrayList<>();

        @Override
        public void onStartConnect() {
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice) {
            connects.incrementAndGet();
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice) {
        }

        @Override
        public void onCoordinate(PenCoordinate penCoordinate) {
            coordinates.add(penCoordinate);
        }

        @Override
        public void onStateChanged(int state) {
            states.add(state);
        }

        @Override
        public void onTimeData(int tag, long time) {
            (tag == 1 ? clock : offTime).set(time);
        }

        @Override
        public void onVersionInfo(String hardVersion, String softVersion, String syncNum) {
            version.set(hardVersion + "/" + softVersion + "/" + syncNum);
        }

        @Override
        public void onPenInfo(int batteryLevel, int memory, int offlineDataLength) {
            battery.set(batteryLevel);
        }
    }
}
