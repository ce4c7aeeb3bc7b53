/*
 * Keeps the logged-in user and a few app flags in one named SharedPreferences file through
 * SPUtils. The user is stored as a single JSON string, so getToken and hasLogin deserialize it
 * afresh on every call and see a saveUserInfo at once.
 */
package com.belnoto.common.cache;

import android.text.TextUtils;

import com.belnoto.common.module.User;
import com.belnoto.common.utils.JsonCommonUtil;
import com.blankj.utilcode.util.SPUtils;

/**
 * 用户信息缓存，存在 SharedPreferences 里
 */
public class UserInfoCache {
    private static final String SP_NAME = "user_info_cache";
    private static final String KEY_USER = "user";
    private static final String KEY_RSA_PUBLIC_KEY = "rsa_public_key";
    private static final String KEY_NETWORK_BY_MOBILE = "network_by_mobile";
    private static final String KEY_READ_PRIVATE_AGREEMENT = "read_private_agreement";

    private static SPUtils sp() {
        return SPUtils.getInstance(SP_NAME);
    }

    /**
     * 未登录时返回空的 User
     */
    public static User getUserBean() {
        // A missing key gives null, and Gson turns null into null, so callers get an empty User
        // rather than null and must check the token instead.
        User user = JsonCommonUtil.fromJson(sp().getString(KEY_USER, null), User.class);
        return user == null ? new User() : user;
    }

    public static String getToken() {
        return getUserBean().getToken();
    }

    public static boolean hasLogin() {
        // A null or empty token counts as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    public static void saveUserInfo(User user) {
        sp().put(KEY_USER, JsonCommonUtil.toJson(user));
    }

    public static void clearUserInfoCache() {
        // Only the user entry is removed; the RSA key and both flags survive logout.
        sp().remove(KEY_USER);
    }

    public static String getRSAPublicKey() {
        return sp().getString(KEY_RSA_PUBLIC_KEY, "");
    }

    public static void setRSAPublicKey(String key) {
        sp().put(KEY_RSA_PUBLIC_KEY, key);
    }

    /**
     * 是否允许用移动网络播放
     */
    public static boolean isUserNetworkTypeByMobile() {
        return sp().getBoolean(KEY_NETWORK_BY_MOBILE, false);
    }

    public static void setUserNetworkTypeByMobile(boolean byMobile) {
        sp().put(KEY_NETWORK_BY_MOBILE, byMobile);
    }

    /**
     * 是否已同意用户隐私协议
     */
    public static boolean hasReadUserPrivateAgreement() {
        return sp().getBoolean(KEY_READ_PRIVATE_AGREEMENT, false);
    }

    public static void hasReadUserPrivateAgreement(boolean read) {
        sp().put(KEY_READ_PRIVATE_AGREEMENT, read);
    }
}
