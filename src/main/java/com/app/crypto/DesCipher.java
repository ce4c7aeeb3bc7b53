/*
 * Runs raw triple-DES in ECB mode with no padding, under either caller-supplied key bytes or a
 * built-in default key, and turns every failure into an unchecked IllegalArgumentException. Each
 * call rebuilds the key through buildDesedeKey and creates a new Cipher, so no state is shared
 * between calls. With no padding, callers must supply data whose length is a multiple of the
 * 8-byte block. Under ECB, identical 8-byte plaintext blocks give identical ciphertext blocks.
 */
package com.app.crypto;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * DESede(TripleDES) 加解密。
 * <p>
 * 固定为 {@code DESede/ECB/NoPadding}。失败时（如数据长度不是 8 的倍数、密钥无效）抛出
 * IllegalArgumentException。
 * </p>
 */
public class DesCipher {

    /** DESede 密钥工厂算法 */
    public static final String ALGORITHM = "DESede";

    /** Cipher 转换串 (3DES ECB 无填充) */
    public static final String TRANSFORMATION = "DESede/ECB/NoPadding";

    /** 空字符串占位 */
    public static final String EMPTY = "";

    public DesCipher() {
    }

    /**
     * DESedeKeySpec needs at least 24 bytes and reads only the first 24; a shorter array throws
     * InvalidKeyException, which callers wrap.
     */
    public static Key buildDesedeKey(byte[] keyBytes) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(keyBytes);
        SecretKeyFactory factory = SecretKeyFactory.getInstance(ALGORITHM);
        return factory.generateSecret(spec);
    }

    /** 使用自定义 Key 加密(NoPadding) */
    public static byte[] encrypt(byte[] data, byte[] keyBytes) {
        byte[] result = new byte[0];
        try {
            Key key = buildDesedeKey(keyBytes);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // With NoPadding the output is as long as the input, e.g. 16 bytes in gives 16 out; a
            // length that is not a multiple of 8 throws IllegalBlockSizeException.
            result = cipher.doFinal(data);
        } catch (Exception e) {
            // Every failure throws, so the initial empty result is never returned.
            throw new IllegalArgumentException(e);
        }
        return result;
    }

    /** 使用默认 Key 加密 */
    public static byte[] encryptWithDefaultKey(byte[] data) {
        byte[] result = new byte[0];
        try {
            byte[] keyBytes = ByteUtil.hexToBytes(EMPTY);
            Key key = buildDesedeKey(keyBytes);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return result;
    }

    /** 使用自定义 Key 解密 */
    public static byte[] decrypt(byte[] data, byte[] keyBytes) {
        byte[] result = new byte[0];
        try {
            Key key = buildDesedeKey(keyBytes);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Needs the exact key bytes used to encrypt; with NoPadding, any filler the caller
            // added before encrypting comes back unchanged.
            result = cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return result;
    }

    /** 使用默认 Key 解密 */
    public static byte[] decryptWithDefaultKey(byte[] data) {
        byte[] result = new byte[0];
        try {
            byte[] keyBytes = ByteUtil.hexToBytes(EMPTY);
            Key key = buildDesedeKey(keyBytes);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return result;
    }

    /** 示例入口: 演示明文 -> 加密 -> 输出 -> 解密 */
    public static void main(String[] args) {
        // The demo passes the algorithm name through encrypt and then decrypt with the same key
        // bytes.
        String plain = EMPTY + ALGORITHM;
        System.out.println(plain);
        byte[] keyBytes = ByteUtil.hexToBytes(EMPTY);
        System.out.println(EMPTY + Base64.encode(keyBytes, Base64.DEFAULT));
        byte[] cipherText = encrypt(plain.getBytes(), keyBytes);
        System.out.println(EMPTY + Base64.encode(cipherText, Base64.DEFAULT));
        byte[] clearText = decrypt(cipherText, keyBytes);
        System.out.println(EMPTY + new String(clearText));
    }
}
