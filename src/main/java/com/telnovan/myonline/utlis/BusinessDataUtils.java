/*
 * Stores string values in one MMKV store with id IclassBusiness, rooted at
 * DataCleanManager.APP_BUSINESS_PATH. The store is created on first use by any accessor.
 */
package com.telnovan.myonline.utlis;

import com.telnovan.myonline.utlis.cache.DataCleanManager;
import com.tencent.mmkv.MMKV;

public class BusinessDataUtils {
    static MMKV mMkv;

    public static MMKV getMMKV() {
        if (null == mMkv) {
            MMKV.initialize(DataCleanManager.APP_BUSINESS_PATH);
            mMkv = MMKV.mmkvWithID("IclassBusiness");
        }
        return mMkv;
    }

    public static void saveQuest(String key, String json) {
        getMMKV().encode(key, json);
    }

    public static String getQuest(String key) {
        // Returns null when nothing is stored under the key.
        return getMMKV().decodeString(key, null);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
