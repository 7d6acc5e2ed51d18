/*
 * Handles the two buttons of the retry dialog shown after a failed upgrade check. The left button
 * closes the upgrade activity, and the right button starts the check again.
 */
package com.baidu.router.ui.component.upgrade;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

class UpgradeDialogClickListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
	private final UpgradeRequestListener requestListener;
	private final SettingUpgradeActivity activity;

	UpgradeDialogClickListener(UpgradeRequestListener requestListener, SettingUpgradeActivity activity) {
		this.requestListener = requestListener;
		this.activity = activity;
	}

	@Override
	public void onLeftClick(View view) {
		this.activity.finish();
	}

	@Override
	public void onRightClick(View view) {
		// The retry goes through the pull view's loading refresh and does not call the upgrade
		// engine directly.
		this.activity.mPull.doLoadingReFresh();
	}
}
