/*
 * Closes the upgrade activity when the common error processor's not-logged-in prompt is dismissed,
 * so a failed upgrade check caused by a missing login ends the screen.
 */
package com.baidu.router.ui.component.upgrade;

import com.baidu.router.ui.component.UIProcessCommonError;

class BaiduAccountNotLoginDismissListener implements UIProcessCommonError.IOnProcessBaiduAccountNotLoginListener {
	private final UpgradeRequestListener requestListener;
	private final SettingUpgradeActivity activity;

	BaiduAccountNotLoginDismissListener(UpgradeRequestListener requestListener, SettingUpgradeActivity activity) {
		this.requestListener = requestListener;
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		this.activity.finish();
	}
}
