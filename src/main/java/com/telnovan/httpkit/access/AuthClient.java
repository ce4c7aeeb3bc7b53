/*
 * Builds a request signature. genInfo fills in the Base64 MD5 of the body, a UTC timestamp and a
 * random nonce, then calls genSign. genSign joins method, URI, content MD5, content type and three
 * sorted x- headers into one newline-separated string and signs it with HMAC-SHA256, keyed by the
 * lowercase MD5 hex of the secret. The results are left in the public fields.
 */
package com.telnovan.httpkit.access;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public class AuthClient {
    public String accessKey; // 帐号
    public String secretAccessKey; // 访问密钥
    public String nonce; // 随机数
    public String signature; // 签名结果
    public String date;// 请求时间
    public String contentMD5; // content内容的MD5值
    public String contentType;// 内容类型

    public AuthClient() {

    }

    public AuthClient(String accessKey, String secretAccessKey) {
        this.accessKey = accessKey;
        this.secretAccessKey = secretAccessKey;
    }

    /**
     * Returns the Base64 text of the raw 16-byte MD5 digest, not a hex string. A null body is
     * replaced by Gson's serialization of an empty JSONObject, so some text is still hashed.
     */
    public String getContentMD5(String content) {
        if(content == null){
            JSONObject object = new JSONObject();
            content = GsonUtils.toJson(object);
        }
        return EncodeUtils.base64Encode2String(Md5Util.toBytes(content));
    }


    private Map<String,String> sortByKey(Map<String,String> map){
        // 按key排序后放入有序的map
        Map<String,String> newMap = new LinkedHashMap<>(map.size());
        Object[] key = map.keySet().toArray();
        Arrays.sort(key);
        for (Object s:key) {
            newMap.put(s+"",map.get(s));
            System.out.println(s);
        }
        return newMap;
    }


    public Map<String, String> getCanonicalHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Sorting yields x-date, x-nonce, x-username in that order. date and nonce are read from
        // the fields, so they must be set, as genInfo does, before this runs.
        headers.put("x-date", this.date);
        headers.put("x-username", this.accessKey);
        headers.put("x-nonce", this.nonce);
        return  sortByKey(headers);
    }

    /**
     * 生成请求和响应信息
     *
     * @param contentStr 请求体
     * @param method     请求方法
     * @param uri        请求路径
     */
    public void genInfo(String contentStr, String method, String uri,String contentType) {
        // All four fields must be set before genSign. It reads contentMD5 and contentType
        // directly, and date and nonce through getCanonicalHeaders.
        this.contentMD5 = getContentMD5(contentStr);

        this.date = getDate();

        this.nonce = getNonce();
        this.contentType = contentType;
        this.signature = genSign(method, uri);
    }

    /**
     * 生成请求方的信息
     *
     * @param method 请求方法
     * @param uri    请求路径
     * @return 签名
     */
    public String genSign(String method, String uri) {
        String signStr = getStrSign(method, uri, this.contentMD5,this.contentType);


        // The HMAC key is the 32-character lowercase MD5 hex of the secret, not the secret itself,
        // and the 32-byte HMAC result is Base64-encoded as the signature.
        String sign = EncodeUtils.base64Encode2String(ShaUtil.hmacSha256ToBytes(signStr, getLowerSecretAccessKey(this.secretAccessKey)));
        return sign;
    }

    /**
     * 生成小写访问密钥
     *
     * @param sparam
     * @return
     */
    private String getLowerSecretAccessKey(String sparam) {
        String secretAccessKey = Md5Util.stringToMD5(sparam).toLowerCase();
        return secretAccessKey;
    }

    /**
     * 待加密的字符串
     * 待加密字符串 = HTTP方法 + "\n"+
     * 请求的 URI + "\n" +
     * contentMD5 + "\n" +
     * contentType + "\n" +
     * canonicalHeaders
     *
     * @param method
     * @param uri
     * @param contentMD5
     * @param contentType
     * @return
     */
    private String getStrSign(String method, String uri, String contentMD5,String contentType) {
        // Example: method post with uri /a gives the lines POST, /a, the content MD5 and the
        // content type. These are followed by x-date:<date>, x-nonce:<nonce> and
        // x-username:<accessKey>, and every line, the last included, ends in a newline.
        method = method.toUpperCase();
        Map<String, String> headers = getCanonicalHeaders();

        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append(method);
        strBuilder.append("\n");
        strBuilder.append(uri);
        strBuilder.append("\n");
        strBuilder.append(contentMD5);
        strBuilder.append("\n");
        strBuilder.append(contentType);
        strBuilder.append("\n");

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            strBuilder.append(entry.getKey());
            strBuilder.append(":");
            strBuilder.append(entry.getValue());
            strBuilder.append("\n");
        }

        String string = strBuilder.toString();
        return string;
    }

    /**
     * 生成日期
     *
     * @return
     */
    private String getDate() {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between calls.
        Date dt = new Date();
        // Formats in UTC; the 'T' and 'Z' are literal text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formatStr = simpleDateFormat.format(dt);
        return formatStr;
    }

    /**
     * 生成随机数
     *
     * @return
     */
    private String getNonce() {
        String uuid = UUID.randomUUID().toString();
        // The dashless UUID is 32 hex characters, and hashing it gives another 32 lowercase hex
        // characters as the nonce.
        String nonce = uuid.replaceAll("-", "");
        return Md5Util.stringToMD5(nonce);
    }

}
