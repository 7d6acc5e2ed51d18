/*
 * Receives the result of an upgrade check and drives the upgrade screen from it. onResponse casts
 * the response and passes it to handleUpgradeResult, which first ends the pull refresh. On success
 * it shows the fresh data. On failure the common error processor handles login errors, a retry
 * dialog covers any other error, and cached data from UpgradeDataPool is shown as a fallback.
 */
package com.baidu.router.ui.component.upgrade;

import com.baidu.router.R;
import com.baidu.router.model.upgrade.UpgradeInfoEntity;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.UIProcessCommonError;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.upgrade.UpgradeDataPool;

import java.lang.ref.WeakReference;

class UpgradeRequestListener extends AbstractRequestListener {
	/**
	 * A weak reference lets the activity be collected while a request is pending;
	 * handleUpgradeResult checks for that case before touching the UI.
	 */
	private final WeakReference<SettingUpgradeActivity> activityRef;

	public UpgradeRequestListener(SettingUpgradeActivity activity) {
		this.activityRef = new WeakReference<SettingUpgradeActivity>(activity);
	}

	public void handleUpgradeResult(RequestResult result, UpgradeInfoEntity upgradeInfoEntity) {
		final SettingUpgradeActivity activity = activityRef.get();
		// Results that arrive for a collected or finishing activity are dropped, so no UI work is
		// done on a screen that is closing.
		if (activity == null || activity.isFinishing()) {
			return;
		}

		// Finish pull-refresh in any case
		activity.mPull.onRefreshComplete();

		if (result == RequestResult.SUCCESS) {
			// Show upgrade info
			new UpgradeDisplayHandler().showUpgrade(activity, upgradeInfoEntity);
		} else {
			// Both listeners close the activity when the user dismisses the login prompt or the
			// session prompt.
			UIProcessCommonError processCommonError = new UIProcessCommonError(activity);
			processCommonError.setOnProcessBaiduAccountNotLoginListener(
					new BaiduAccountNotLoginDismissListener(this, activity));
			processCommonError.setOnProcessBdussInvalidateListener(
					new BdussInvalidateDismissListener(this, activity));

			// Errors not handled by the common processor show a retry dialog
			boolean processResult = processCommonError.processRequestResult(result);
			if (!processResult) {
				DialogFragmentStyleTitleMsgTwoBtn fragment = DialogFragmentStyleTitleMsgTwoBtn
						.build(activity)
						.setTitle(R.string.title_Dialog_NetWork_Error)
						.setMessage(R.string.dlg_msg_upgrade_other_fail)
						.setButtonTextLeft(R.string.dlg_left_btn_cancel_fail)
						.setButtonTextRight(R.string.dlg_left_btn_ok_fail);
				fragment.setOnButtonClickListener(
						new UpgradeDialogClickListener(this, activity));
				fragment.setOnCancelListener(new UpgradeDialogCancelListener(this, activity));
                fragment.setAnimation(R.anim.anim_right_in_translate);
				fragment.show();
			}

			// Show local data
			final UpgradeInfoEntity upgradeInfo = UpgradeDataPool.getInstance()
					.getUpgradeInfoEntity();
			// This step runs whether or not the retry dialog or a common error prompt was shown,
			// so cached info is displayed alongside them. With nothing cached, the screen is left
			// as it was.
			if (upgradeInfo != null) {
				UpgradeDisplayHandler handler = new UpgradeDisplayHandler();
				handler.showUpgrade(activity, upgradeInfo);
			}
		}
	}

	@Override
	public void onResponse(RequestResult result, Object response) {
		// A response of any other type throws ClassCastException. A null response passes through,
		// and showUpgrade then handles the missing entity.
		handleUpgradeResult(result, (UpgradeInfoEntity) response);
	}
}
