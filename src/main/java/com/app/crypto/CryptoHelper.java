/*
 * Provides digests, HMACs, DES/AES string encryption, hash-based XOR and Base64 through one lazily
 * created shared instance. Most paths turn strings into bytes with the charset field, or the
 * platform default when it is null. Digest and HMAC results come back as Base64. Symmetric and XOR
 * ciphertext comes back as uppercase hex, which hexToBytes turns back into bytes for decryption.
 * The charset, desKeySize and aesKeySize fields are mutable shared state read on every call, so
 * changing them between an encrypt and its decrypt changes the key or the byte conversion.
 * Failures inside the private helpers are printed and reported as a null return.
 */
package com.app.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 通用加解密辅助类(单例)。
 * <p>
 * 支持：摘要 / SHA1 / HMAC(MD5/SHA1) / DES / AES / 简单异或混淆。
 * </p>
 */
public class CryptoHelper {

    /** 字节转换字符集，可替换 ("utf-8") */
    public String charset = "utf-8";

    /** DES 密钥长度设置 (0=不强制; 非0生成相应位数key) */
    public int desKeySize = 0;

    /** AES 密钥长度 (128/256 等) */
    public int aesKeySize = 128;

    public static CryptoHelper instance;

    private CryptoHelper() {
    }

    /** 获取单例实例 */
    public static CryptoHelper getInstance() {
        // The first check skips the class lock once the instance exists; the second check inside
        // the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (CryptoHelper.class) {
                if (instance == null) {
                    instance = new CryptoHelper();
                }
            }
        }
        return instance;
    }

    /** 内部：标准摘要 */
    private String digest2(String src, String algorithm) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            // An unsupported charset name throws here and falls to the catch, so the method
            // returns null.
            byte[] bytes = charset == null ? src.getBytes() : src.getBytes(charset);
            byte[] digest = md.digest(bytes);
            // Android Base64.DEFAULT appends a line break, so the returned string ends with a
            // newline.
            return toBase64(digest);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 内部：HMAC (MD5/SHA1) */
    private String hmac(String src, String algorithm, String key) {
        try {
            SecretKey seed;
            if (key == null) {
                // A null key gets a fresh random key on each call and is never returned, so the
                // same input gives a different MAC every time.
                seed = KeyGenerator.getInstance(algorithm).generateKey();
            }
            else {
                byte[] rawKey = charset == null ? key.getBytes() : key.getBytes(charset);
                seed = new SecretKeySpec(rawKey, algorithm);
            }
            Mac mac = Mac.getInstance(algorithm);
            mac.init(seed);
            // The message bytes use the platform default encoding whatever the charset field
            // holds, unlike the key bytes above.
            byte[] data = mac.doFinal(src.getBytes());
            return toBase64(data);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /* ===================== 行为 实现 (DES/AES) ===================== */

    /** 内部：通用对称加解密实现 */
    private String symmetricCrypt(String src, String algorithm, String key, int keySize, boolean encrypt) {
        try {
            KeyGenerator kg = KeyGenerator.getInstance(algorithm);
            // keySize 0 lets the provider choose the key length; a nonzero size forces it, e.g.
            // aesKeySize 128 gives a 16-byte AES key.
            if (keySize == 0) {
                byte[] rawKey = charset == null ? key.getBytes() : key.getBytes(charset);
                kg.init(new SecureRandom(rawKey));
            }
            else {
                if (key == null) {
                    kg.init(keySize);
                }
                else {
                    byte[] rawKey = charset == null ? key.getBytes() : key.getBytes(charset);
                    kg.init(keySize, new SecureRandom(rawKey));
                }
            }
            SecretKey seed = kg.generateKey();
            byte[] keyBytes = seed.getEncoded();
            if (key != null) {
                // A SecureRandom seeded with the key does not give the same bytes twice, so the key
                // bytes come from the key's SHA-256 instead, at the generated key's length.
                byte[] rawKey = charset == null ? key.getBytes() : key.getBytes(charset);
                // Example: a DES generated key is 8 bytes, so keyBytes becomes the first 8 bytes
                // of SHA-256(key); a 128-bit AES key takes the first 16. With a key given, the
                // generator only fixes the length.
                keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(rawKey), keyBytes.length);
            }
            SecretKey seckey = new SecretKeySpec(keyBytes, algorithm);
            // A bare algorithm name leaves mode and padding to the provider default, so encrypt
            // and decrypt pair up only under the same provider.
            Cipher cipher = Cipher.getInstance(algorithm);
            if (encrypt) {
                cipher.init(Cipher.ENCRYPT_MODE, seckey);
                byte[] data = cipher.doFinal(charset == null ? src.getBytes() : src.getBytes(charset));
                return toHexString(data);
            }
            else {
                cipher.init(Cipher.DECRYPT_MODE, seckey);
                // Expects the hex text produced by the encrypt branch; for an empty string
                // hexToBytes returns null instead of bytes.
                byte[] data = cipher.doFinal(hexToBytes(src));
                // Decoded with the platform default encoding, not the charset field used when
                // encrypting.
                return new String(data);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /* ===================== 编码 / 转换 辅助 ===================== */

    private String toBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * Each byte becomes exactly two uppercase digits; masking with 255 maps negative bytes into
     * 0..255, e.g. byte -1 gives "FF" and 10 gives "0A".
     */
    public static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            String s = Integer.toHexString(b[i] & 255);
            if (s.length() == 1) {
                s = "0" + s;
            }
            buffer.append(s.toUpperCase());
        }
        return buffer.toString();
    }

    public static byte[] hexToBytes(String src) {
        // An empty string returns null rather than an empty array, so callers that index the
        // result must check for it.
        if (src.length() < 1) return null;
        // Odd-length input silently drops the last character, e.g. "7F1" yields the single byte
        // 0x7F; a non-hex character throws NumberFormatException.
        byte[] encrypted = new byte[src.length() / 2];
        for (int i = 0; i < src.length() / 2; ++i) {
            int high = Integer.parseInt(src.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(src.substring(i * 2 + 1, i * 2 + 2), 16);
            // high*16+low ranges 0..255 and the cast wraps values above 127, e.g. "FF" becomes -1.
            encrypted[i] = (byte) ((high * 16) + low);
        }
        return encrypted;
    }

    /* ===================== hash 算法入口 ===================== */

    /** 默认摘要 (算法名为空) */
    public String digestDefault(String src) { return digest2(src, EMPTY); }

    /** HmacMD5，key=null 则自动生成随机密钥的 hash */
    public String hmacMd5(String src, String key) { return hmac(src, HMAC_MD5_ALGORITHM, key); }

    public String sha1(String src) { return digest2(src, SHA1_ALGORITHM); }

    public String hmacSha1(String src, String key) { return hmac(src, HMAC_SHA1_ALGORITHM, key); }

    /**
     * Uses the fixed text key with desKeySize; at the default 0 the generator is seeded from that
     * key, but the key bytes are still replaced by its SHA-256 prefix.
     */
    public String desEncrypt(String src) { return symmetricCrypt(src, DES_ALGORITHM, "12345678", desKeySize, true); }

    public String desDecrypt(String src) { return symmetricCrypt(src, DES_ALGORITHM, "12345678", desKeySize, false); }

    /**
     * The AES key length follows aesKeySize at call time, so 128 gives 16 key bytes and 256 gives
     * 32.
     */
    public String aesEncrypt(String src) { return symmetricCrypt(src, AES_ALGORITHM, EMPTY, aesKeySize, true); }

    public String aesDecrypt(String src) { return symmetricCrypt(src, AES_ALGORITHM, EMPTY, aesKeySize, false); }

    /** 简单异或加密(字节逐位与 key.hashCode() 异或) */
    public String xorEncode(String src, String key) {
        byte[] data = src.getBytes();
        for (int i = 0; i < data.length; i++) {
            // Only the low 8 bits of key.hashCode() survive the byte cast, e.g. a hash of 0x1234
            // XORs every byte with 0x34.
            data[i] = (byte) (data[i] ^ key.hashCode());
        }
        return toHexString(data);
    }

    /** 简单异或解密 (逆操作) */
    public String xorDecode(String src, String key) {
        // XOR with the same value undoes itself, so decoding xorEncode's hex with the same key
        // restores the bytes; both sides use the platform default encoding.
        byte[] data = hexToBytes(src);
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ key.hashCode());
        }
        return new String(data);
    }

    /** 基于 key.hashCode 的简单整型异或 */
    public int xorWithHash(int src, String key) {
        // All 32 bits of the hash take part here, and applying it twice with the same key gives
        // back src.
        return src ^ key.hashCode();
    }

    /** 纯 Base64 编码(未指定 key) */
    public String base64Encode(String src) {
        // Uses the platform default encoding, and Base64.DEFAULT inserts line breaks into the
        // output.
        return Base64.encodeToString(src.getBytes(), Base64.DEFAULT);
    }

    /** 纯 Base64 编码（与 base64Encode 相同） */
    public String base64EncodeCopy(String src) {
        return Base64.encodeToString(src.getBytes(), Base64.DEFAULT);
    }

    /* ====== 常量 ====== */
    public static final String EMPTY = "";
    public static final String SHA1_ALGORITHM = "SHA1";
    public static final String HMAC_MD5_ALGORITHM = "HmacMD5";
    public static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
    public static final String DES_ALGORITHM = "DES";
    public static final String AES_ALGORITHM = "AES";
}
