/*
 * Singleton over one private preferences file. Reads go straight to the file, and writes go
 * through a GlobalDataEditor that chains puts and stores them on commit.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Global 的持久数据, 存在一个私有的 SharedPreferences 中
 */
public class GlobalDataUtil {
	private static final String PREF_NAME = "xcloud_global_data";
	private static GlobalDataUtil instance;
	private final SharedPreferences preferences;

	private GlobalDataUtil(Context context) {
		preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Creation is lazy and synchronized; only the first caller's Context opens the preferences,
	 * and later ones are ignored.
	 */
	public static synchronized GlobalDataUtil getInstance(Context context) {
		if (instance == null) {
			instance = new GlobalDataUtil(context);
		}
		return instance;
	}

	public GlobalDataEditor getGlobalDataEditor() {
		// Returns a fresh editor on each call; its puts stay pending until commit.
		return new GlobalDataEditor(preferences.edit());
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public static class GlobalDataEditor {
		private final SharedPreferences.Editor editor;

		GlobalDataEditor(SharedPreferences.Editor editor) {
			this.editor = editor;
		}

		public GlobalDataEditor putString(String key, String value) {
			editor.putString(key, value);
			// Returning this lets puts chain before commit.
			return this;
		}

		public GlobalDataEditor putBoolean(String key, boolean value) {
			editor.putBoolean(key, value);
			return this;
		}

		public GlobalDataEditor putInt(String key, int value) {
			editor.putInt(key, value);
			return this;
		}

		public GlobalDataEditor putLong(String key, long value) {
			editor.putLong(key, value);
			return this;
		}

		public boolean commit() {
			// Writes synchronously and returns whether the write succeeded.
			return editor.commit();
		}
	}
}
