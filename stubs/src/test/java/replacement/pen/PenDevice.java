/*
 * Stand-in for the BLE smart pen (a device): it advertises and answers the pen's protocol through
 * Robolectric's Bluetooth shadows, so the real BleCore and BlePenStreamManager talk to it.
 * GATT service fff0: commands are written to fff3, answers come as notifications on fff2.
 * Frames are [0x02][cmd][len][payload][CRC-8 (poly 0x07, init 0, xorout 0x55)]; an answer carries
 * cmd|0x80. It holds its password key, sync number, versions, battery, clock and auto-off time,
 * sends strokes as coordinate frames (0x9F), and takes a firmware update in boot mode
 * (packets 0x02/0x42, checked against the head's length and CRC32 on restart 0x03).
 */
package replacement.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.robolectric.Shadows.shadowOf;

public final class PenDevice {
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final String SYNC_NUM = "TDPEN20240001A7C";
    public static final String HARD_VERSION = "1.0.2";
    public static final int BATTERY = 80;

    private final Handler radio = new Handler(Looper.getMainLooper());
    private final String mac;
    private final String name;
    private final byte[] passwordKey;
    private String softVersion;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private boolean notifying;
    private boolean bootMode;
    private byte[] challenge;
    private long clockSeconds;
    private long clockSetAt = System.currentTimeMillis();
    private int offMinutes = 30;
    private int packageNum;
    private int strokeNum;
    private int nextSeq;
    private final ByteArrayOutputStream packet = new ByteArrayOutputStream();
    private byte[] head;
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    /** A pen with its address, name, 8-byte password key (hex) and firmware version ("2.8.5"). */
    public PenDevice(String mac, String name, String passwordKeyHex, String softVersion) {
        this.mac = mac;
        this.name = name;
        this.passwordKey = hex(passwordKeyHex);
        this.softVersion = softVersion;
    }

    public String softVersion() {
        return softVersion;
    }

    /** Starts advertising (name, service fff0) and takes GATT connections from then on. */
    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xF0, (byte) 0xFF}, 0, 7);
        adv.write(name.length() + 1);
        adv.write(0x09);
        adv.write(name.getBytes(StandardCharsets.US_ASCII), 0, name.length());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device,
                ScanRecord.parseFromBytes(adv.toByteArray()), -55, SystemClock.elapsedRealtimeNanos()));
    }

    /** Writes one stroke on dot page {a, b, c, d}: page and pen down, the points {x, y}, pen up. */
    public void write(int[] page, int[]... points) {
        ByteBuffer first = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        first.put((byte) 0x03).put((byte) page[3]).put((byte) ((page[3] >> 8 & 0x0F) | (page[2] & 0x0F) << 4))
                .put((byte) (page[2] >> 4)).put((byte) page[1]).put((byte) (page[1] >> 8 & 0x0F))
                .put((byte) page[0]).put((byte) (page[0] >> 8 & 0x0F));
        first.put((byte) 0x01).put((byte) ++strokeNum).put((byte) 0).put((byte) 0).putInt((int) clock());
        sendCoordinates(first.array());
        ByteBuffer moves = ByteBuffer.allocate(2 + 6 * points.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < points.length; i++) {
            if (i < 2) {
                // the first record's high bits carry the package number: one point; then a counted record
                moves.put((byte) (i == 0 ? 0x04 : (points.length - 1) << 3 | 0x04));
            }
            // force 300 (10 bits), 8 ms since the last point (6 bits, in 4 ms), x, y
            moves.put((byte) 300).put((byte) (2 << 2 | 300 >> 8)).putShort((short) points[i][0]).putShort((short) points[i][1]);
        }
        sendCoordinates(Arrays.copyOf(moves.array(), moves.position()));
        sendCoordinates(new byte[]{0x07, (byte) points.length, 0, 0, 0, 0});
    }

    private void sendCoordinates(byte[] records) {
        records[0] |= packageNum << 3;
        packageNum = (packageNum + 1) % 32;
        send(0x9F, records);
    }

    private long clock() {
        return clockSeconds + (System.currentTimeMillis() - clockSetAt) / 1000;
    }

    private void accept(BluetoothGatt g) {
        final ShadowBluetoothGatt shadow = shadowOf(g);
        app = shadow.getGattCallback();
        gatt = g;
        notifying = false;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Link());
        radio.postDelayed(() -> shadow.notifyConnection(mac), 20);
    }

    /** Sits between the phone's GATT and its callback: sees what the phone writes. */
    private final class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            notifying &= newState == BluetoothProfile.STATE_CONNECTED;
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] frame = characteristic.getValue().clone();
            app.onCharacteristicWrite(g, characteristic, status);
            received(frame);
        }
    }

    private void received(byte[] f) {
        if (f.length < 4 || f[0] != 0x02 || (f[2] & 0xFF) + 4 != f.length || crc(f, f.length - 1) != (f[f.length - 1] & 0xFF)) {
            return;
        }
        byte[] p = Arrays.copyOfRange(f, 3, f.length - 1);
        ByteBuffer in = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
        switch (f[1]) {
            case 0x08: // where are you: 1 boot mode, 2 application
                send(0x88, (byte) (bootMode ? 1 : 2));
                break;
            case 0x00: // enter boot mode for an update
                bootMode = true;
                nextSeq = 0;
                packet.reset();
                body.reset();
                head = null;
                send(0x80, (byte) 0);
                break;
            case 0x14:
                send(0x94, SYNC_NUM.getBytes(StandardCharsets.US_ASCII));
                break;
            case 0x18: {
                String[] sv = softVersion.split("\\.");
                String[] hv = HARD_VERSION.split("\\.");
                send(0x98, (byte) BATTERY, (byte) 12, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
                        (byte) (Integer.parseInt(sv[1]) << 4 | Integer.parseInt(sv[2])), (byte) Integer.parseInt(sv[0]),
                        (byte) (Integer.parseInt(hv[1]) << 4 | Integer.parseInt(hv[2])), (byte) Integer.parseInt(hv[0]));
                break;
            }
            case 0x15: // clock
                send(0x95, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) clock()).array());
                break;
            case 0x16:
                clockSeconds = in.getInt() & 0xFFFFFFFFL;
                clockSetAt = System.currentTimeMillis();
                send(0x96, (byte) 0);
                break;
            case 0x1A:
                offMinutes = in.getShort() & 0xFFFF;
                send(0x9A, (byte) 0);
                break;
            case 0x1B:
                send(0x9B, (byte) offMinutes, (byte) (offMinutes >> 8));
                break;
            case 0x12:
                send(0x92, (byte) 0);
                break;
            case 0x11:
                password(p);
                break;
            case 0x02:
            case 0x42:
                firmwarePacket(f[1] == 0x42, p);
                break;
            case 0x03:
                send(0x83, (byte) (restart() ? 6 : 0x0F));
                break;
            default:
                break;
        }
    }

    /** 08 00: challenge, a random number under 3DES(key, last 8 of sync number, key); 08 01: its answer. */
    private void password(byte[] p) {
        if (p.length < 2 || p[0] != 0x08) {
            return;
        }
        if (p[1] == 0x00) {
            challenge = new byte[8];
            new SecureRandom().nextBytes(challenge);
            byte[] encrypted = des(challenge);
            byte[] answer = new byte[10];
            answer[0] = 0x08;
            System.arraycopy(encrypted, 0, answer, 2, 8);
            send(0x91, answer);
        } else if (p[1] == 0x01 && p.length == 10) {
            boolean right = challenge != null && Arrays.equals(challenge, Arrays.copyOfRange(p, 2, 10));
            challenge = null;
            send(0x91, (byte) 0x08, (byte) 0x01, (byte) (right ? 0 : 1));
        }
    }

    private byte[] des(byte[] data) {
        try {
            byte[] sync = SYNC_NUM.getBytes(StandardCharsets.US_ASCII);
            byte[] key = new byte[24];
            System.arraycopy(passwordKey, 0, key, 0, 8);
            System.arraycopy(sync, sync.length - 8, key, 8, 8);
            System.arraycopy(passwordKey, 0, key, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** [seq][data]; 0x42 closes a large packet: answered by the next sequence number it expects. */
    private void firmwarePacket(boolean last, byte[] p) {
        if (!bootMode || p.length < 1) {
            return;
        }
        if ((p[0] & 0xFF) == nextSeq) {
            packet.write(p, 1, p.length - 1);
            nextSeq = (nextSeq + 1) & 0xFF;
            if (last) {
                byte[] large = packet.toByteArray();
                packet.reset();
                if (large[0] == 0x05) {
                    head = Arrays.copyOfRange(large, 1, large.length);
                } else {
                    body.write(large, 1, large.length - 1);
                }
                send(0xC2, (byte) nextSeq);
                send(0x82, (byte) 6);
                return;
            }
        }
        if (last) {
            send(0xC2, (byte) nextSeq);
        }
    }

    /** Takes the new firmware when its body matches the head's length and CRC32. */
    private boolean restart() {
        boolean updated = false;
        if (bootMode && head != null) {
            ByteBuffer info = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            int major = info.get() & 0xFF;
            int minorPatch = info.get() & 0xFF;
            int length = info.getInt();
            CRC32 crc = new CRC32();
            crc.update(body.toByteArray());
            if (length == body.size() && info.getInt() == (int) crc.getValue()) {
                softVersion = major + "." + (minorPatch >> 4) + "." + (minorPatch & 0x0F);
                updated = true;
            }
        }
        bootMode = false;
        return updated;
    }

    private void send(int cmd, byte... payload) {
        final byte[] frame = new byte[payload.length + 4];
        frame[0] = 0x02;
        frame[1] = (byte) cmd;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        frame[frame.length - 1] = (byte) crc(frame, frame.length - 1);
        radio.postDelayed(() -> {
            if (notifying) {
                notify.setValue(frame);
                app.onCharacteristicChanged(gatt, notify, frame);
            }
        }, 5);
    }

    private static int crc(byte[] data, int len) {
        int crc = 0;
        for (int i = 0; i < len; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? (crc << 1 ^ 0x07) & 0xFF : crc << 1 & 0xFF;
            }
        }
        return crc ^ 0x55;
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
