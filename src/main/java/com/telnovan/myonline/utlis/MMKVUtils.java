/*
 * Opens an MMKV store lazily, using DataCleanManager.APP_BASE_PATH as its root directory and
 * "Iclass" as its ID, and reads and writes string keys in it. Missing keys are read back as empty
 * strings.
 */
package com.telnovan.myonline.utlis;

import com.telnovan.myonline.utlis.cache.DataCleanManager;
import com.tencent.mmkv.MMKV;

@Deprecated
public class MMKVUtils {
    static MMKV mMkv;

    public static MMKV getMMKV() {
        // Initialization and opening happen on the first call only, without synchronization.
        if (mMkv == null) {
            MMKV.initialize( DataCleanManager.APP_BASE_PATH);
            mMkv = MMKV.mmkvWithID("Iclass");
        }

        return mMkv;
    }

    public static String getStuS() {
        String stuS = getMMKV().decodeString("stuS", "");

        return stuS;
    }


    public static void saveLoginState(String loginState) {
        getMMKV().encode("LoginState", loginState);
    }

    public static String getLoginState() {
        String str = getMMKV().decodeString("LoginState", "");
        return str;
    }
}
