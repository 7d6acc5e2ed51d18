/*
 * Static helpers over the app's default SharedPreferences for typed values and int counters,
 * caching both the preferences and a single shared Editor; every write commits at once.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SimplePreferences {
	/**
	 * Cached from the first context passed in; later contexts are ignored.
	 */
	private static SharedPreferences INSTANCE;
	/**
	 * One Editor shared by all setValue calls; each put is followed by its own commit.
	 */
	private static SharedPreferences.Editor EDITORINSTANCE;

	public static SharedPreferences.Editor getEditorInstance(Context context) {
		if (EDITORINSTANCE == null) {
			EDITORINSTANCE = getInstance(context).edit();
		}

		return EDITORINSTANCE;
	}

	public static SharedPreferences getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return INSTANCE;
	}

	public static int getAccessCount(Context context, String key) {
		return getValue(context, key, 0);
	}

	public static int getValue(Context context, String key, int def) {
		SharedPreferences prefs = getInstance(context);
		return prefs.getInt(key, def);
	}

	public static String getValue(Context context, String key, String def) {
		return getInstance(context).getString(key, def);
	}

	public static boolean getValue(Context context, String key, boolean def) {
		return getInstance(context).getBoolean(key, def);
	}

	public static int incrementAccessCount(Context context, String key) {
		return incrementAccessCount(context, key, 1);
	}

	public static int incrementAccessCount(Context context, String key,
			int increment) {
		SharedPreferences prefs = getInstance(context);
		// A missing key counts as 0; with a stored value of 4 and increment 1, this stores and
		// returns 5.
		int value = prefs.getInt(key, 0);
		value += increment;
		// This write uses a new editor rather than the cached one; commit writes synchronously,
		// and its boolean result is ignored.
		prefs.edit().putInt(key, value).commit();
		return value;
	}

	/**
	 * The key is set to 0 rather than removed, so getAccessCount returns 0 in either case.
	 */
	public static void resetAccessCount(Context context, String key) {
		setValue(context, key, 0);
	}

	public static void setValue(Context context, String key, int value) {
		getEditorInstance(context).putInt(key, value).commit();
	}

	public static void setValue(Context context, String key, String value) {
		getEditorInstance(context).putString(key, value).commit();
	}

	public static void setValue(Context context, String key, boolean value) {
		getEditorInstance(context).putBoolean(key, value).commit();
	}

}
