/*
 * Stores string values in one private SharedPreferences file and writes each change synchronously
 * with commit(). The preferences and editor are static and reassigned by every constructor call,
 * so all instances share them.
 */
package com.app.crypto;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    public static final String PREFS_NAME = "test";

    private static PrefsStore instance;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsStore getInstance(Context context) {
        // The first context passed creates the instance; contexts passed later are ignored.
        if (instance == null)
            instance = new PrefsStore(context);
        return instance;
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit() blocks until the write finishes, and its boolean success result is ignored.
        editor.commit();
    }

    public String getString(String key) {
        // A missing key returns the empty string rather than null.
        return prefs.getString(key, EMPTY);
    }

    public void remove(String name) {
        editor.remove(name);
        editor.commit();
    }

    private static final String EMPTY = "";

}
