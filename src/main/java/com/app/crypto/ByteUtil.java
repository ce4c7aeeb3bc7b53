/*
 * Converts between byte arrays and hex, UTF-8 text and 0/1 bit strings, and computes a
 * CRC-16/MODBUS checksum. Every method is static and stateless, and each hex writer builds on
 * toHexByte, so output is lowercase unless encodeHex asks for uppercase.
 */
package com.app.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 字节数组与十六进制字符串互转工具。
 */
public class ByteUtil {

    /** 十六进制字符串(大小写均可)转字节数组 */
    public static byte[] hexToBytes(String hex) {
        // Two characters make one byte, and an odd trailing character is dropped, so "abc" gives
        // the single byte 0xab. A pair that is not hex makes parseInt throw NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** 字节数组转十六进制字符串(无分隔) */
    public static String bytesToHex(byte[] data) {
        return toHex(data, false);
    }

    /** 同 bytesToHex */
    public static String bytesToString(byte[] data) {
        return toHex(data, false);
    }

    /** 字节数组转十六进制字符串，separators 为 true 时字节间以空格分隔 */
    public static String toHex(byte[] data, boolean separators) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // The space goes before every byte except the first, so {0x0a, 0xff} gives "0a ff"
            // with no trailing space.
            if (separators && sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(toHexByte(b));
        }
        return sb.toString();
    }

    /** 十六进制字符串，lowerCase 为 false 时大写 */
    public static String encodeHex(byte[] data, boolean lowerCase) {
        String hex = toHex(data, false);
        return lowerCase ? hex : hex.toUpperCase(Locale.ROOT);
    }

    /** 一个字节(取低 8 位)的两位十六进制 */
    public static String toHexByte(int value) {
        // Masking with 0xFF maps negative bytes to 0..255, so -1 gives "ff" rather than a
        // sign-extended value.
        return String.format("%02x", value & 0xFF);
    }

    /** UTF-8 文本 */
    public static String toText(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /** 从 begin 起截取 count 个字节 */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bytes = new byte[count];
        System.arraycopy(src, begin, bytes, 0, count);
        return bytes;
    }

    /** 0/1 字节数组转位串，如 {1,0,1} -> "101" */
    public static String toBitString(byte[] bits) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bits) {
            // Each byte is appended as its decimal value, so {2, -1} gives "2-1".
            sb.append(b);
        }
        return sb.toString();
    }

    /** CRC-16/MODBUS(多项式 0xA001，初值 0xFFFF)，lowFirst 为 true 时低字节在前 */
    public static String getCRC16(byte[] data, boolean lowFirst) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        // The register never leaves 16 bits. For the standard check input "123456789" it ends as
        // 0x4B37, returned as "374b" when lowFirst is true. Empty data gives "ffff".
        return lowFirst ? toHexByte(crc) + toHexByte(crc >> 8) : toHexByte(crc >> 8) + toHexByte(crc);
    }
}
