/*
 * MD5 helpers. toBytes returns the raw 16-byte digest of the string's bytes in the platform
 * default charset, and stringToMD5 renders that digest as 32 lowercase hex characters.
 */
package com.telnovan.httpkit.access;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * MD5加密字符串反回为字节数组
     *
     * @param str 要加密的字符串
     * @return 字节数组
     */
    public static byte[] toBytes(String str) {
        // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有这个md5算法！");
        }
        // 计算后获得字节数组
        byte[] bs = md.digest(str.getBytes());
        return bs;

    }

    /**
     * MD5加密字符串，反回加密后的字符串
     *
     * @param str 要加密的字符串
     * @return 加密后的字符串
     */
    public static String stringToMD5(String str) {

        byte[] bs = toBytes(str);

        // BigInteger drops leading zero digits, so a digest whose first byte is 0x0f prints as 31
        // characters, and the loop restores the missing 0 to reach 32.
        String md5Code = new BigInteger(1, bs).toString(16);// 16进制表示方式,把字节数组转成16进制
        // 在前面补0
        while (md5Code.length() < 32) {
            md5Code = "0" + md5Code;
        }

        return md5Code;
    }

}
