/*
 * Closes the upgrade activity when the common error processor's Bduss-invalidate prompt is
 * dismissed; UpgradeRequestListener registers it together with the not-logged-in listener after a
 * failed check.
 */
package com.baidu.router.ui.component.upgrade;

import com.baidu.router.ui.component.UIProcessCommonError;

class BdussInvalidateDismissListener implements UIProcessCommonError.IOnProcessBdussInvalidateListener {
	private final UpgradeRequestListener requestListener;
	private final SettingUpgradeActivity activity;

	BdussInvalidateDismissListener(UpgradeRequestListener requestListener, SettingUpgradeActivity activity) {
		this.requestListener = requestListener;
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		this.activity.finish();
	}
}
