/*
 * Checks a server for a firmware update and turns the downloaded image into hex-string packets
 * grouped for sending. checkUpdate and downloadFirmware each run on the shared thread pool and
 * call their listener from that worker thread. downloadFirmware replaces the static packet list,
 * and after a non-empty download its worker resets the static sequence byte before buildPackets
 * splits the image. buildHeaderPackets adds one group built from part of the first 352 bytes, then
 * buildBodyPackets adds one group per 1912-byte chunk of the rest. Every group holds numbered hex
 * packets, each ending in a checksum.
 */
package com.melvarex.net;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.app.crypto.AppLog;
import com.app.crypto.ByteUtil;
import com.app.crypto.ThreadPool;
import com.weldavex.ble.callback.DownloadListener2;
import com.weldavex.ble.callback.UpdateListener;
import com.weldavex.ble.checksum.Checksum;
import com.weldavex.ble.checksum.CrcTable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Updater {
    private static final String TAG = "Updater_tag";
    private static int largeChunkSize = 1912;//每个大packet的大小
    private static int chunkSize = 15;//每个小packet的大小
    /**
     * Running packet counter shared by the header group and every body group. It goes back to 0
     * for each non-empty download and is incremented once per mini packet, wrapping from 127 to
     * -128 as a Java byte.
     */
    private static byte sequence;
    /**
     * Index 0 holds the header group, followed by one group per body chunk in order. Each
     * SparseArray maps a mini packet's position within its group to its full hex string, checksum
     * included.
     */
    private static ArrayList<SparseArray<String>> packetLists;
    /**
     * Holds the Site value from the last successful check and keeps it after checkUpdate returns.
     */
    private static String siteUrl;

    /**
     * Fetches urlStr on a pool thread and reports a code to listener. It sends 1 with the site URL
     * when State and NewFir are both "0" and Data holds a non-empty Site, and 0 (already the
     * latest version) when State is "0" but NewFir is anything else. It sends 400 with a
     * check-your-network message for a null response, invalid JSON, any other State, or a blank
     * Site.
     */
    public static void checkUpdate(final String urlStr, final UpdateListener listener) {
        AppLog.d("check update: URL--->"+urlStr);
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String string = HttpUtil.getString(urlStr);

                if (string != null) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(string);
                        String state = json.optString("State");
                        String newFir = json.optString("NewFir");
                        if (TextUtils.equals(state, "0")) {
                            if (TextUtils.equals(newFir, "0")) {
                                String data = json.optString("Data");
                                // Data is a JSON string nested inside the outer object, so it is
                                // parsed a second time. If Data is missing, optString returns an
                                // empty string, this constructor throws JSONException, and control
                                // lands in the 400 branch.
                                JSONObject dataJson = new JSONObject(data);
                                siteUrl = dataJson.optString("Site");
                                String version = dataJson.optString("Version");
                                if (!TextUtils.isEmpty(siteUrl)) {
                                    listener.onCheckResult(1, siteUrl, "有最新版本发布，版本号:" + version);
                                    AppLog.d("checked update: URL--->"+siteUrl);
                                } else {
                                    listener.onCheckResult(400, null, "请检查手机网络状态");
                                    AppLog.d("checked update: 请检查手机网络状态");
                                }
                            } else {
                                listener.onCheckResult(0, null, "当前已经是最新版本");
                                AppLog.d("checked update: 当前已经是最新版本");
                            }
                        } else {
                            listener.onCheckResult(400, null, "请检查手机网络状态");
                            AppLog.d("checked update: 请检查手机网络状态");
                        }
                    } catch (JSONException e) {
                        listener.onCheckResult(400, null, "请检查手机网络状态");
                        AppLog.d("checked update: 请检查手机网络状态");
                    }
                } else {
                    listener.onCheckResult(400, null, "请检查手机网络状态");
                }
            }
        });
    }

    /**
     * 固件升级时调用下载固件，http协议
     *
     * @param mDownloadUrl 下载的地址，checkUpdate返回url
     * @param listener     下载并分包完成后接收分包结果的listener
     */

    public static void downloadFirmware(final String mDownloadUrl, final DownloadListener2 listener) {
        // The listener receives the list whether or not the download worked, so an empty list
        // means nothing was downloaded; a blank URL skips the callback entirely.
        Log.d(TAG, "downloadFirmware: mDownloadUrl--->" + mDownloadUrl);
        // The list is replaced on the calling thread before the task is queued, so it stays empty
        // until the worker fills it.
        packetLists = new ArrayList<>();
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mDownloadUrl)) {
                    byte[] download = HttpUtil.downloadBytes(mDownloadUrl);

                    if (download != null && download.length > 0) {
                        // Resetting here restarts numbering for every image, so the first header
                        // packet always carries sequence 0.
                        sequence = (byte) 0x00;
                        buildPackets(download);
                        Log.d(TAG, "download: bytes.length: " + download.length);
                    }
                    listener.onDownloaded(packetLists);
                }
            }
        });
    }

    public static void reportProgress(String path, String progress) {
    }

    /**
     * Splits the image using fixed offsets and lengths passed to subBytes. heads covers bytes
     * 0-351, and bodys starts at offset 351 and runs to the end, a length of download.length -
     * 351. headers takes 73 bytes from offset 279 of heads, which is its last 73 bytes. The header
     * group is built first so it takes the lowest sequence numbers and list index 0.
     */
    private static void buildPackets(byte[] download) {
        //partition the firmware, head and body
        byte[] heads = ByteUtil.subBytes(download, 0, 352);
        ByteUtil.getCRC16(heads, true);
        byte[] bodys = ByteUtil.subBytes(download, 351, download.length - 352 + 1);
        byte[] headers = ByteUtil.subBytes(heads, 279, 73);
        // The first byte of the header slice becomes 0x05, just as each body chunk copy gets 0x06
        // in its first byte.
        headers[0] = (byte) 0x05;
        //build pakets of header
        buildHeaderPackets(headers);

        //build pakets of body
        buildBodyPackets(bodys);
    }

    /**
     * Cuts bodys into ceil(length / 1912) chunks and each chunk into 15-byte mini packets, one
     * SparseArray per chunk. For example, 4000 body bytes give count 3, with chunks starting at 0,
     * 1912 and 3824, and the last one holding 176 bytes.
     */
    private static void buildBodyPackets(byte[] bodys) {
        int count = bodys.length % largeChunkSize == 0 ? bodys.length / largeChunkSize :
                bodys.length / largeChunkSize + 1;
        for (int i = 0; i < count; i++) {
            //build packets
            if (i == count - 1) { //last packet
                // The last chunk takes exactly the remaining bytes, whereas every earlier chunk
                // takes one byte more than largeChunkSize.
                int size = bodys.length - i * largeChunkSize;
                byte[] temp = ByteUtil.subBytes(bodys, i * largeChunkSize, size);
                temp[0] = 0x06;
                // lastSize is the data length of the final mini packet. With 176 bytes, n = 11 + 1
                // = 12 and lastSize = 11, so packets 0-10 hold 15 bytes each and packet 11 holds
                // 11.
                int lastSize = temp.length % chunkSize;
                // the last large packet always gets one extra mini packet slot
                int n = temp.length / chunkSize + 1;
                SparseArray<String> miniPackets = new SparseArray<>();
                for (int j = 0; j < n; j++) {
                    String dx;
                    if (j == n - 1) {
                        byte[] bytes = ByteUtil.subBytes(temp, j * chunkSize, lastSize);
                        // When the chunk length is a multiple of 15, lastSize is 0 and the extra
                        // slot becomes a packet with no data and a length value of 1. The group
                        // therefore still ends on a 0242 packet.
                        if (bytes.length < 1) {
                            dx = "0242" + ByteUtil.toHexByte(lastSize + 1) + ByteUtil.toHexByte(sequence++);
                        } else {
                            dx = "0242" + ByteUtil.toHexByte(lastSize + 1) + ByteUtil.toHexByte(sequence++) + ByteUtil.bytesToHex(bytes);
                        }
                    } else {
                        byte[] bytes = ByteUtil.subBytes(temp, j * chunkSize, chunkSize);
                        // Integer.toHexString gives two digits ("10") only because chunkSize + 1
                        // is 16. A chunkSize below 15 would give a single digit and shift every
                        // later byte of the hex string, unlike toHexByte used for final packets.
                        dx = "0202" + Integer.toHexString(chunkSize + 1) + ByteUtil.toHexByte(sequence++) + ByteUtil.bytesToHex(bytes);
                    }
                    byte[] packet = ByteUtil.hexToBytes(dx);
                    Checksum checksum = new Checksum(CrcTable.CRC_MODEL);
                    // The checksum covers the packet bytes before the checksum itself is added. It
                    // is appended as hex, with a one-digit result padded to two digits and longer
                    // results appended unchanged.
                    long result = checksum.compute(packet, 0, packet.length);
                    String hexString = Long.toHexString(result);
                    if (hexString.length() == 1) hexString = "0" + hexString;
                    miniPackets.put(j, dx + hexString);
                }
                packetLists.add(miniPackets);
            } else {
                int size = largeChunkSize;
                // Each non-final chunk copies size + 1 = 1913 bytes, so its last byte is the first
                // byte of the next chunk. The next chunk's own copy then overwrites that byte with
                // 0x06.
                byte[] temp = ByteUtil.subBytes(bodys, i * size, size + 1);
                temp[0] = 0x06;
                int lastSize = temp.length % chunkSize;
                // Ceiling division is used here: 1913 bytes give 127 full packets plus a final one
                // with lastSize 8, so n = 128. Unlike the last chunk, a non-final chunk gets no
                // empty trailing packet.
                int n = temp.length % chunkSize == 0 ? temp.length / chunkSize : temp.length / chunkSize + 1;
                SparseArray<String> miniPackets = new SparseArray<>();
                for (int j = 0; j < n; j++) {
                    String dx;
                    if (j == n - 1) {
                        byte[] bytes = ByteUtil.subBytes(temp, j * chunkSize, lastSize);
                        dx = "0242" + ByteUtil.toHexByte(lastSize + 1) + ByteUtil.toHexByte(sequence++) + ByteUtil.bytesToHex(bytes);
                    } else {
                        byte[] bytes = ByteUtil.subBytes(temp, j * chunkSize, chunkSize);
                        dx = "0202" + Integer.toHexString(chunkSize + 1) + ByteUtil.toHexByte(sequence++) + ByteUtil.bytesToHex(bytes);
                    }
                    byte[] packet = ByteUtil.hexToBytes(dx);
                    Checksum checksum = new Checksum(CrcTable.CRC_MODEL);
                    long result = checksum.compute(packet, 0, packet.length);
                    String hexString = Long.toHexString(result);
                    if (hexString.length() == 1) hexString = "0" + hexString;
                    miniPackets.put(j, dx + hexString);
                }
                packetLists.add(miniPackets);
            }
        }
    }

    /**
     * Splits the 73-byte header into ceil(73 / 15) = 5 mini packets held in one group. The first
     * four carry 15 bytes each with the 0202 prefix, and the last carries 73 % 15 = 13 bytes with
     * the 0242 prefix and a length value of 14.
     */
    private static void buildHeaderPackets(byte[] headers) {
        int count = headers.length % chunkSize == 0 ? headers.length / chunkSize : headers.length / chunkSize + 1;
        int lastSize = headers.length % chunkSize;
        SparseArray<String> miniPackets = new SparseArray<>();
        for (int i = 0; i < count; i++) {
            String dx;
            if (i == count - 1) {
                byte[] bytes = ByteUtil.subBytes(headers, i * chunkSize, lastSize);
                dx = "0242" + ByteUtil.toHexByte(lastSize + 1) + ByteUtil.toHexByte(sequence++) + ByteUtil.bytesToHex(bytes);//头0242，后面1个字节数量，1个字节sequence和数据
            } else {
                byte[] bytes = ByteUtil.subBytes(headers, i * chunkSize, chunkSize);
                dx = "0202" + Integer.toHexString(chunkSize + 1) + ByteUtil.toHexByte(sequence++) + ByteUtil.bytesToHex(bytes);
            }
            byte[] packet = ByteUtil.hexToBytes(dx);
            Checksum checksum = new Checksum(CrcTable.CRC_MODEL);
            long result = checksum.compute(packet, 0, packet.length);
            String hexString = Long.toHexString(result);
            if (hexString.length() == 1) hexString = "0" + hexString;
            miniPackets.put(i, dx + hexString);
        }

        // This group is added before any body group, which keeps the header at index 0 of
        // packetLists.
        packetLists.add(miniPackets);
    }

}
