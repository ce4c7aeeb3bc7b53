/*
 * Derives key material from text and builds balanced random bit patterns. sha256Hex feeds
 * deriveKey, which keeps eight fixed digest bytes. buildTdesKey assembles a 24-byte triple-DES key
 * from hex key bytes and the tail of a sync string. Both hand their bytes to
 * ByteUtil.bytesToString for the result. generateRandomBits produces 32 zero-or-one entries, and
 * bitsToBytes packs such entries into a 4-byte array.
 */
package com.app.crypto;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密钥/摘要相关工具集合。
 * <ul>
 *     <li>sha256Hex: 文本 SHA-256 输出 Hex。</li>
 *     <li>deriveKey: 从 SHA-256 摘要中抽取 8 个字节派生 DES 子密钥。</li>
 *     <li>buildTdesKey: 基于设备同步数据构造 3DES(24 字节) 密钥。</li>
 *     <li>generateRandomBits / bitsToBytes: 构造随机位串并转为整数字节数组。</li>
 * </ul>
 */
public class KeyUtils {

    /**
     * Returns 64 lowercase hex characters for the UTF-8 bytes of input, or "" if SHA-256 or UTF-8
     * is unavailable.
     */
    public static String sha256Hex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(input.getBytes("UTF-8"));
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String buildTdesKey(String hexKey, String penmSyncNum) {
        byte[] tdesKeyBytes = new byte[24];

        byte[] keyBytes = ByteUtil.hexToBytes(hexKey);
        int i, j = 0;
        // Traced for an 8-byte hexKey: bytes 0-7 hold the key, bytes 8-15 the last eight bytes of
        // penmSyncNum in their original order, and bytes 16-23 the key again, leaving j at 24.
        for (i = 0; i < keyBytes.length; i++) {
            tdesKeyBytes[j] = keyBytes[i];
            j++;
        }

        byte[] penmSyncNunBytes = penmSyncNum.getBytes();
        int len = penmSyncNunBytes.length;
        Log.d("_Tag" , "getTDESKey penmSyncNum: "+penmSyncNum);
        Log.d("_Tag" , "getTDESKey penSyncNunBytes: "+len);
        for (i = 0; i < 8; i++) {
            // Reads the sync bytes backward while the index falls from 23 - j as j rises, which
            // keeps their original order; penmSyncNum needs at least 8 bytes or --len goes
            // negative and throws.
            tdesKeyBytes[23 - j] = penmSyncNunBytes[--len];
            j++;
        }

        for (i = 0; i < keyBytes.length; i++) {
            tdesKeyBytes[j] = keyBytes[i];
            j++;
        }

        String s = ByteUtil.bytesToString(tdesKeyBytes);
        return s;
    }

    public static String deriveKey(String str0) {
        String hex = sha256Hex(str0);
        byte[] sha0 = ByteUtil.hexToBytes(hex);
        // The indices are fixed positions in the 32-byte digest, so the same input always yields
        // the same 8 bytes.
        byte[] sha1 = new byte[]{sha0[1], sha0[6], sha0[10], sha0[14], sha0[19], sha0[21], sha0[24], sha0[26]};
        String str1 = ByteUtil.bytesToString(sha1);
        return str1;
    }

    public static byte[] generateRandomBits() {
        int zero = 0;
        int one = 0;
        byte[] bytes = new byte[32];
        for (int i = 0; i < bytes.length; i++) {
            // Math.random() lies in [0, 1), so the cast gives 0 or 1.
            byte rand = (byte) (Math.random() * 2);
            // Once either value has appeared 16 times the rest are forced to the other, so the 32
            // entries always hold exactly 16 zeros and 16 ones.
            if (zero == 16) rand = 1;
            if (one == 16) rand = 0;
            if (rand == 0) {
                zero++;
            } else {
                one++;
            }
            bytes[i] = rand;
        }
        Log.d("_tag" , "=============random32============="+ ByteUtil.toBitString(bytes));
        return bytes;
    }

    public static byte[] bitsToBytes(byte[] src) {
        String s = ByteUtil.toBitString(src);
        // Parses the output of ByteUtil.toBitString in base 2; more than 63 significant bits
        // overflow a long and throw NumberFormatException.
        long l1 = Long.parseLong(s, 2);
        // 复制 四个字节
        byte[] bytes = new byte[4];
        // Bytes come out least significant first, e.g. 0x01020304 gives {0x04, 0x03, 0x02, 0x01};
        // bits above the low 32 are dropped.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = new Long(l1 & 0xff).byteValue();
            l1 >>= 8;
        }
        return bytes;
    }

    /**
     * Lowercase and two digits per byte, unlike CryptoHelper.toHexString, which is uppercase.
     */
    private static String toHex(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            String s = Integer.toHexString(b[i] & 255);
            if (s.length() == 1) {
                buffer.append("0");
            }
            buffer.append(s);
        }
        return buffer.toString();
    }

    public static String getDefaultKey() { return EMPTY; }

    private static final String EMPTY = "";
}
