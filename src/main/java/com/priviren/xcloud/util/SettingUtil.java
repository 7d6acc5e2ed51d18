/*
 * A lazily created singleton that wraps SettingSqLiteHelper, checking for null input and
 * non-positive ids before passing reads and writes to the database helper, and also builds default
 * Setting objects.
 */
package com.priviren.xcloud.util;

import android.content.Context;

import com.priviren.xcloud.database.SettingSqLiteHelper;
import com.priviren.xcloud.domain.Setting;

public class SettingUtil {

	private static SettingUtil settingUtil;
	
	private SettingSqLiteHelper settingSqLiteHelper;
	
	private SettingUtil(Context context) {
		settingSqLiteHelper = new SettingSqLiteHelper(context);
	}

	public static synchronized SettingUtil getInstance(Context context) {
		// A null context returns null even when the instance already exists, so callers must check
		// the result.
		if (context == null) {
			return null;
		}
		
		if (settingUtil == null) {
			// Only the context from the first non-null call is used; contexts passed later are
			// ignored.
			settingUtil = new SettingUtil(context);
		}
		
		return settingUtil;
	}
	
	public static Setting newDefaultSetting() {
		Setting setting = new Setting();
		setting.setPhotoPass(false);
		setting.setRememberLogin(true);
		setting.setChangeOpenSync(true);
		setting.setWifiAutoSync(false);
		return setting;
	}
	
	public boolean clearAll() {
		return settingSqLiteHelper.clearAll();
	}

	public long getCount() {
		return settingSqLiteHelper.getCount();
	}

	public Setting getSettingById(long id) {
		// A non-positive id returns null without querying the database.
		if (id <= 0) {
			return null;
		}
		
		return settingSqLiteHelper.getSettingById(id);
	}

	public synchronized long saveSetting(Setting setting) {
		// Saving requires a positive id and returns -1 otherwise; synchronized, so writes made
		// through this singleton run one at a time.
		if (setting == null || setting.getId() <= 0) {
			return -1;
		}
		
		return settingSqLiteHelper.saveSetting(setting);
	}

	public synchronized long updateSettingById(Setting setting) {
		if (setting == null || setting.getId() <= 0) {
			return -1;
		}
		
		return settingSqLiteHelper.updateSettingById(setting);
	}
	
}
