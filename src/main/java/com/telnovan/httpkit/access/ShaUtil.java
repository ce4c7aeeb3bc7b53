/*
 * HMAC-SHA256 helpers that encode both key and message as UTF-8. hmacSha256ToBytes returns the
 * 32-byte MAC, and stringToHmacSha256 renders it as 64 uppercase hex characters. Algorithm or key
 * errors surface as an unchecked RuntimeException.
 */
package com.telnovan.httpkit.access;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ShaUtil {
    /**
     * 使用HmacSHA256算法加密
     *
     * @param str 要加密的字符串
     * @param key 加密因子
     * @return byte数组
     */
    public static byte[] hmacSha256ToBytes(String str, String key) {
        Mac sha256HMAC = null;
        try {
            sha256HMAC = Mac.getInstance("HmacSHA256");
            // 放入秘钥
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            sha256HMAC.init(secret_key);
            byte[] bs = sha256HMAC.doFinal(str.getBytes(StandardCharsets.UTF_8));
            return bs;
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("加密异常");
        }

    }

    /**
     * 对字符串进行sha256加密
     *
     * @param str 要加密的字符串
     * @param key 密码
     * @return
     */
    public static String stringToHmacSha256(String str, String key) {

        byte[] bs = hmacSha256ToBytes(str, key);
        StringBuilder sb = new StringBuilder();
        for (byte b : bs) {
            // OR-ing 0x100 forces three hex digits so leading zeros survive. Byte 0x0a becomes
            // 0x10a, text 10a, and substring(1, 3) keeps 0a; a negative byte such as -1 is first
            // masked to 0xff.
            String temp = Integer.toHexString(b & 0xFF | 0x100);
            sb.append(temp.substring(1, 3));// 取得temp的下标为1到2的字符
        }
        return sb.toString().toUpperCase();
    }
}
