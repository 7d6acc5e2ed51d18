/*
 * Finishes the upgrade activity when the retry dialog shown after a failed upgrade check is
 * cancelled, so cancelling acts like the dialog's left button.
 */
package com.baidu.router.ui.component.upgrade;

import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;

class UpgradeDialogCancelListener implements AbstractRouterDialogFragment.OnCancelListener {
	private final UpgradeRequestListener requestListener;
	private final SettingUpgradeActivity activity;

	UpgradeDialogCancelListener(UpgradeRequestListener requestListener, SettingUpgradeActivity activity) {
		this.requestListener = requestListener;
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		this.activity.finish();
	}
}
