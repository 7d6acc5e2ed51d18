/*
 * Keeps app-wide settings in one private SharedPreferences file. Reads go straight to the stored
 * file. Puts collect in one shared static editor that commit writes out and then drops. A put made
 * before commit is therefore not seen by getString or getInt, and the first put after a commit
 * opens a new editor.
 */
package com.baidu.router.util.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.router.RouterApplication;

/**
 * Settings of the app, the same for every account, kept in the private preferences
 * "global_config". Writes stay pending until commit.
 */
public final class GlobalConfig {

    private static final String NAME = "global_config";

    /**
     * Every put shares this editor until commit; null means nothing is pending. editor() and
     * commit are both synchronized on the class.
     */
    private static SharedPreferences.Editor sEditor;

    private GlobalConfig() {
    }

    private static SharedPreferences prefs() {
        return RouterApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static synchronized SharedPreferences.Editor editor() {
        if (sEditor == null) {
            sEditor = prefs().edit();
        }
        return sEditor;
    }

    public static void createMyConfig() {
        editor();
    }

    public static synchronized boolean commit() {
        // With no editor open there is nothing to write, so the result is true; otherwise it is
        // the result of the synchronous write.
        boolean ok = sEditor == null || sEditor.commit();
        sEditor = null;
        return ok;
    }

    public static boolean hasKey(String key) {
        return prefs().contains(key);
    }

    public static void putString(String key, String value) {
        editor().putString(key, value);
    }

    public static void putInt(String key, int value) {
        editor().putInt(key, value);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }
}
