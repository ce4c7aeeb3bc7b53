/*
 * Keeps the doc view's settings in a private preferences file named cc_doc_view. Access goes
 * through one lazily created shared instance built on the application context from Utils.getApp.
 * put picks the typed editor call from the value's runtime class, and the typed getters read
 * values back with a default.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The doc view's settings, kept in the app's SharedPreferences.
 */
public class SPUtil {
    private static SPUtil instance;
    private final SharedPreferences preferences;

    private SPUtil(Context context) {
        preferences = context.getSharedPreferences("cc_doc_view", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first callers cannot each build an instance; every later call returns
     * the same object.
     */
    public static synchronized SPUtil getIntsance() {
        if (instance == null) {
            instance = new SPUtil(Utils.getApp());
        }
        return instance;
    }

    /**
     * Boolean and Integer keep their types. Anything else, such as a Long, a Float or null, is
     * stored as its String.valueOf text and must be read with getString, since a getter of another
     * type throws ClassCastException on it.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following get already sees the value.
        editor.apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
