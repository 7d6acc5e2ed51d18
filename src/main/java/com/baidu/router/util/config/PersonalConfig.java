/*
 * Keeps the signed-in account's settings in one private SharedPreferences file, with the same
 * pending-editor scheme as the app-wide settings. Puts go into one shared static editor until
 * commit writes them, and gets read only the stored values. destroyMyConfig empties the stored
 * file through a separate editor and drops the shared one, so puts not yet committed are thrown
 * away.
 */
package com.baidu.router.util.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.router.RouterApplication;

/**
 * Settings of the signed-in account, kept in the private preferences "personal_config".
 * createMyConfig opens them at sign-in, destroyMyConfig wipes them at sign-out. Writes stay
 * pending until commit.
 */
public final class PersonalConfig {

    private static final String NAME = "personal_config";

    private static SharedPreferences.Editor sEditor;

    private PersonalConfig() {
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

    public static synchronized void destroyMyConfig() {
        // Uses a new editor, not sEditor, so the clear is written at once and pending puts are not
        // written with it.
        prefs().edit().clear().commit();
        // Dropping the editor discards any uncommitted puts; the next put starts a new one.
        sEditor = null;
    }

    public static synchronized boolean commit() {
        // True when nothing is pending, else the outcome of the synchronous write; either way the
        // editor is released.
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

    public static void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    /**
     * A missing key reads as 0, and a missing key read by getBoolean without a default reads as
     * false. These getters cannot tell an unset key from a stored 0 or false; hasKey can.
     */
    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
