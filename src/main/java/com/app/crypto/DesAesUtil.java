/*
 * Encrypts and decrypts byte arrays with DES, DESede and AES under keys held in constants or
 * passed in, and adds a colon-separated hex formatter and a demo entry point. Each method builds
 * its key and Cipher afresh per call, so no state is shared between calls. Failure handling
 * differs by method. decryptDes wraps failures in IllegalArgumentException, encryptDes and
 * decryptDesedeWithKey return an empty array, and the remaining cipher methods pass exceptions to
 * the caller. main runs a DES and then an AES round trip on one plaintext and prints keys, lengths
 * and results.
 */
package com.app.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 通用 DES / DESede(3DES) / AES 加解密工具集合。
 * <p>
 * 说明：
 * - DES 使用固定测试密钥，仅供演示；
 * - DESede 使用 PKCS5Padding；
 * - AES 密钥需要 128 位（16 字节）。
 * </p>
 */
public class DesAesUtil {

    /** 字符集 */
    private static final String ENCODING = "UTF-8";

    /** DESede/PKCS5Padding 转换串 */
    public static final String DESEDE_PKCS5_TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    /** 空标识（占位字符串基） */
    public static final String EMPTY = "";

    /** DES 算法 */
    public static final String DES_ALGORITHM = "DES";

    /** DESede(3DES) 算法 */
    public static final String DESEDE_ALGORITHM = "DESede";

    /** AES 算法 */
    public static final String AES_ALGORITHM = "AES";

    /** DES 密钥（长度 = 8 字节） */
    public static final String DES_KEY = "12345678";

    /** AES 密钥（长度 = 16 字节） */
    public static final String AES_KEY = "1234567812345678";

    /**
     * DES 解密工具方法
     *
     * @param sourceBytes 待解密密文字节
     * @return 解密后的明文字节
     * @throws IllegalArgumentException 密文无效（长度或填充不对）时
     */
    public static byte[] decryptDes(byte[] sourceBytes) {
        // Only an initial value: any failure is rethrown below, so this empty array is never what
        // a caller receives.
        byte[] destBytes = new byte[0];
        try {
            SecureRandom sr = new SecureRandom();
            byte[] rawKey = DES_KEY.getBytes();
            // DESKeySpec needs at least 8 bytes and reads only the first 8; DES_KEY.getBytes()
            // uses the platform default encoding, not ENCODING.
            DESKeySpec dks = new DESKeySpec(rawKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES_ALGORITHM);
            SecretKey key = keyFactory.generateSecret(dks);
            // The bare DES name leaves mode and padding to the provider default, which must match
            // the encrypt side for a round trip.
            Cipher cipher = Cipher.getInstance(DES_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key, sr);
            destBytes = cipher.doFinal(sourceBytes);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return destBytes;
    }

    /**
     * DES 加密工具方法
     *
     * @param sourceBytes 待加密明文字节
     * @return 加密后的密文原始字节
     */
    public static byte[] encryptDes(byte[] sourceBytes) {
        byte[] destBytes = new byte[0];
        try {
            byte[] rawKey = DES_KEY.getBytes();
            DESKeySpec dks = new DESKeySpec(rawKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES_ALGORITHM);
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(DES_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            destBytes = cipher.doFinal(sourceBytes);
        } catch (Exception e) {
        }
        return destBytes;
    }

    /**
     * DESede 解密
     *
     * @param sourceBytes 待解密密文原始字节
     * @return 解密后的明文字节
     * @throws Exception 任何异常向上抛出
     */
    public static byte[] decryptDesede(byte[] sourceBytes) throws Exception {
        // There is no catch, so any failure in key building, cipher setup or decryption reaches
        // the caller as the declared Exception.
        SecureRandom sr = new SecureRandom();
        byte[] rawKey = ByteUtil.hexToBytes(EMPTY);
        SecretKeySpec key = new SecretKeySpec(rawKey, DESEDE_ALGORITHM);
        Cipher c = Cipher.getInstance(DESEDE_PKCS5_TRANSFORMATION);
        c.init(Cipher.DECRYPT_MODE, key, sr);
        return c.doFinal(sourceBytes);
    }

    /** 使用指定密钥解密 3DES */
    public static byte[] decryptDesedeWithKey(byte[] sourceBytes, byte[] keyBytes) {
        SecureRandom sr = new SecureRandom();
        // Built outside the try, so an IllegalArgumentException from SecretKeySpec on a null or
        // empty key array is not caught here, nor are other runtime exceptions.
        SecretKeySpec key = new SecretKeySpec(keyBytes, DESEDE_ALGORITHM);
        byte[] cipherByte = new byte[0];
        try {
            Cipher c = Cipher.getInstance(DESEDE_PKCS5_TRANSFORMATION);
            c.init(Cipher.DECRYPT_MODE, key, sr);
            cipherByte = c.doFinal(sourceBytes);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // After any of the caught checked exceptions this is the empty array from above, so
        // callers must check the length.
        return cipherByte;
    }

    /**
     * DESede 加密
     *
     * @param sourceBytes 待加密原始字节（明文）
     * @return 加密后的密文原始字节
     * @throws Exception 任何异常向上抛出
     */
    public static byte[] encryptDesede(byte[] sourceBytes) throws Exception {
        SecureRandom sr = new SecureRandom();
        SecretKeySpec key = new SecretKeySpec(EMPTY.getBytes(), DESEDE_ALGORITHM);
        // Uses the bare DESede name with the provider's default mode and padding, while
        // decryptDesede fixes DESEDE_PKCS5_TRANSFORMATION; the two round-trip only where these
        // match.
        Cipher cipher = Cipher.getInstance(DESEDE_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key, sr);
        byte[] cipherByte = cipher.doFinal(sourceBytes);
        return cipherByte;
    }

    /**
     * AES 解密
     */
    public static byte[] decryptAes(byte[] sourceBytes) throws Exception {
        // The 16 bytes of AES_KEY give AES-128 with no derivation, and the bare AES name leaves
        // mode and padding to the provider default.
        SecretKeySpec key = new SecretKeySpec(AES_KEY.getBytes(), AES_ALGORITHM);
        Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(sourceBytes);
    }

    /**
     * AES 加密
     */
    public static byte[] encryptAes(byte[] sourceBytes) throws Exception {
        SecretKeySpec key = new SecretKeySpec(AES_KEY.getBytes(), AES_ALGORITHM);
        Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(sourceBytes);
    }

    /**
     * 演示：分别以 DES -> AES 进行加解密并打印关键信息
     */
    public static void main(String[] args) {
        try {
            System.out.println(EMPTY + "000000");

            System.out.println("=============DES=============");
            System.out.println("DES密钥:\n" + DES_KEY);
            System.out.println("DES密钥字节长度:\n" + DES_KEY.getBytes().length);
            byte[] cipherText = encryptDes("000000".getBytes());
            String hex = ByteUtil.bytesToHex(cipherText);
            System.out.println(EMPTY + hex);
            System.out.println("加密后字节长度：" + cipherText.length);
            // Decrypts the ciphertext just produced with the same fixed key, so the two DES
            // methods are exercised as a pair.
            byte[] clearText = decryptDes(cipherText);
            System.out.println(EMPTY + new String(clearText));

            System.out.println("=============AES=============");
            System.out.println(EMPTY);
            System.out.println("AES密钥字节长度:" + AES_KEY.getBytes().length);
            byte[] cipher2 = encryptAes("000000".getBytes());
            // The raw AES ciphertext is turned straight into a String rather than hex, so what
            // prints is those bytes read in the default encoding.
            String hex2 = new String(cipher2);
            System.out.println(EMPTY + hex2);
            System.out.println("加密后字节长度：" + cipher2.length);
            byte[] clear2 = decryptAes(cipher2);
            System.out.println(EMPTY + new String(clear2));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 字节数组转大写十六进制，字节之间以 ":" 分隔 */
    public static String byte2hex(byte[] data) {
        String result = "";
        // Example: {0x0A, 0xFF} becomes "0A:FF", with a colon between bytes and none after the
        // last; an empty array gives an empty string.
        for (int i = 0; i < data.length; i++) {
            String hex = Integer.toHexString(data[i] & 0xff);
            if (hex.length() == 1) {
                result = result + "0" + hex;
            } else {
                result = result + hex;
            }
            if (i < data.length - 1) {
                result = result + ":";
            }
        }
        // Letters are uppercased once at the end rather than for each byte.
        return result.toUpperCase();
    }

    /** 空实现 */
    public static void noop() {
    }
}
