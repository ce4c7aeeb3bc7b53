/*
 * Encrypts strings with an RSA public key given as Base64 X.509 text, produces uppercase hex, and
 * adds the result to a JSON request body. encryptByPublicKey splits the content by byte size into
 * chunks that each fit one PKCS#1 v1.5 block. It encrypts each chunk and joins their hex. On any
 * failure it returns the plaintext, and addRSAData compares against that to decide whether to set
 * the "encryption" flag.
 */
package com.telnovan.myonline.utlis;

import android.text.TextUtils;

import com.belnoto.common.cache.UserInfoCache;
import com.blankj.utilcode.util.EncodeUtils;
import com.google.gson.JsonObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

public class RSAUtils {
    public static PublicKey getPublicKey(String publicKey)
            throws Exception {
        // 通过X509编码的Key指令获得公钥对象
        byte[] encodedKey = EncodeUtils.base64Decode(publicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(x509KeySpec);
        return key;
    }

    /**
     * 使用Base64编码的公钥分段加密内容（RSA/ECB/PKCS1Padding），结果为十六进制字符串；
     * 加密失败时返回原内容
     *
     * @param content      待加密内容
     * @param publicKeyStr Base64编码的公钥
     * @return
     */
    public static String encryptByPublicKey(String content, String publicKeyStr) {
        String resultStr = "";
        try {
            RSAPublicKey rsaPublicKey = (RSAPublicKey) getPublicKey(publicKeyStr);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            // PKCS#1 v1.5 padding takes 11 bytes of each block. With a 2048-bit key, each chunk
            // holds at most 256 - 11 = 245 bytes of input, and each encrypted chunk adds 256
            // bytes, or 512 hex characters, to the result.
            String[] strList = splitByBytes(content, rsaPublicKey.getModulus().bitLength() / 8 - 11);
            for (String s : strList) {
                // getBytes uses the default charset here and in splitByBytes, so the byte counts
                // used for splitting match what is encrypted.
                byte[] cipherBytes = cipher.doFinal(s.getBytes());
                resultStr += bcd2Str(cipherBytes);
            }

        } catch (Exception e) {
            // Returning the unchanged content is the failure signal that addRSAData compares
            // against.
            return content;
        }


        return resultStr;
    }

    public static JsonObject addRSAData(JsonObject data, String key, String value) {
        // Encryption runs before the key and value are checked. An empty key or value leaves data
        // unchanged. If encryption fails, the plain value is stored without the "encryption" flag.
        String encryptedDataStr = encryptByPublicKey(value, UserInfoCache.getRSAPublicKey());
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (!encryptedDataStr.equals(value)) {
                data.addProperty("encryption", 1);
                data.addProperty(key, encryptedDataStr);
            } else {
                data.addProperty(key, value);
            }
        }


        return data;
    }

    /**
     * Splits at code-point boundaries so surrogate pairs stay together. A chunk is closed when the
     * next code point would push it past maxBytes, unless the chunk is still empty. Example with
     * maxBytes 4 and "abcé": a, b and c take 3 bytes and é takes 2 in UTF-8, so the result is
     * "abc" and "é". An empty string yields no parts.
     */
    private static String[] splitByBytes(String string, int maxBytes) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        int bytes = 0;
        for (int i = 0; i < string.length(); ) {
            int next = i + Character.charCount(string.codePointAt(i));
            int n = string.substring(i, next).getBytes().length;
            if (bytes + n > maxBytes && i > start) {
                parts.add(string.substring(start, i));
                start = i;
                bytes = 0;
            }
            bytes += n;
            i = next;
        }
        if (start < string.length()) {
            parts.add(string.substring(start));
        }
        return parts.toArray(new String[0]);
    }

    /**
     * Splits by characters, not bytes. Example with length 10 and len 4: x = 2 and y = 2, which
     * gives "abcd", "efgh" and "ij". A len of 0 throws ArithmeticException.
     */
    public static String[] splitString(String string, int len) {
        int x = string.length() / len;
        int y = string.length() % len;
        int z = 0;
        if (y != 0) {
            z = 1;
        }
        String[] strings = new String[x + z];
        String str = "";
        for (int i = 0; i < x + z; i++) {
            if (i == x + z - 1 && y != 0) {
                str = string.substring(i * len, i * len + y);
            } else {
                str = string.substring(i * len, i * len + len);
            }
            strings[i] = str;
        }
        return strings;
    }

    /************
     * 功能 :字节数组转为大写十六进制字符串
     * @param: bytes
     * @return: java.lang.String
     */
    public static String bcd2Str(byte[] bytes) {
        char[] temp = new char[bytes.length * 2];
        char val;

        for (int i = 0; i < bytes.length; i++) {
            val = (char) (((bytes[i] & 0xf0) >> 4) & 0x0f);
            temp[i * 2] = (char) (val > 9 ? val + 'A' - 10 : val + '0');

            val = (char) (bytes[i] & 0x0f);
            temp[i * 2 + 1] = (char) (val > 9 ? val + 'A' - 10 : val + '0');
        }
        return new String(temp);
    }
}
