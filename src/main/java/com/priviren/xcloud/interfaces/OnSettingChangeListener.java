/*
 * Callback receiving the setting object after a setting changes.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.domain.Setting;

public interface OnSettingChangeListener {
	void onSettingChange(Setting setting);
}
