/*
 * Static helpers for request parameters: a random 32-character nonce drawn from digits and
 * lowercase letters, and an MD5 hex digest of a string, either full or cut to its middle part.
 */
package com.telnovan.httpkit;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * 网络请求通用工具类
 */
public class NetUtils {

    private static final String SYMBOLS = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new SecureRandom();

    public static void getHotMovie(){

    }

    /**
     * Each of the 32 characters is picked independently from the 36 symbols using SecureRandom,
     * giving 36^32 possible values.
     */
    public static String generateNonceStr() {
        char[] nonceChars = new char[32];
        for (int index = 0; index < nonceChars.length; ++index) {
            nonceChars[index] = SYMBOLS.charAt(RANDOM.nextInt(SYMBOLS.length()));
        }
        return new String(nonceChars);
    }


    public static String getMd5(String string,boolean isHalf) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer("");

            for (int b = 0; b < messageDigest.length; b++) {
                int a = messageDigest[b];
                // Java bytes are signed, so a negative byte is shifted into 0..255. For example,
                // -1 becomes 255 and prints as ff, while 10 gets a leading 0 and prints as 0a, so
                // every byte takes two hex digits.
                if (a < 0) a = 256 + a;
                if (a < 16) hexString.append("0");
                hexString.append(Integer.toHexString(a));
            }
            if (isHalf) {
                // The full digest is 32 hex characters; substring(8, 24) keeps characters 8
                // through 23, the middle 16.
                return hexString.toString().substring(8, 24);
            } else {
                return hexString.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Callers get null instead of an exception when MD5 is unavailable.
            return null;
        }
    }

}
