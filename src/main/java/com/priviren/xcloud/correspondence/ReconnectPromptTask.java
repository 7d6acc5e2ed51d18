/*
 * Shows the reconnect prompt and keeps a single instance in ConnectionUtil.reconnectDialogExp. It
 * does nothing when the current activity already shows the prompt, or when the global state is
 * connected, logging in, connecting or unlogged. Otherwise it replaces any visible prompt with a
 * new one whose confirm button starts a reconnect.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.content.Context;

import com.priviren.xcloud.R;
import com.priviren.xcloud.domain.Device.DeviceConnectedPermissionType;
import com.priviren.xcloud.widget.expand.XAlertDialog;

class ReconnectPromptTask implements Runnable {

	private final Activity curActivity;
	private final String hintTip;
	private final String defaultDevKey;
	private final Context context;

	ReconnectPromptTask(Activity curActivity, String hintTip, String defaultDevKey, Context context) {
		this.curActivity = curActivity;
		this.hintTip = hintTip;
		this.defaultDevKey = defaultDevKey;
		this.context = context;
	}

	@Override
	public void run() {
		if (ConnectionUtil.reconnectDialogExp != null
				&& ConnectionUtil.reconnectDialogExp.isShowing()
				&& curActivity == ConnectionUtil.global.getCurActivity()) {
			return;
		}
		if (ConnectionUtil.global.isConnected()
				|| ConnectionUtil.global.isLogining()
				|| ConnectionUtil.global.isConnecting()
				|| ConnectionUtil.global.isUnlogin()) {
			return;
		}
		if (ConnectionUtil.reconnectDialogExp != null && ConnectionUtil.reconnectDialogExp.isShowing()) {
			// The dismiss listener is removed first because it nulls the shared reference, and a
			// late dismiss callback could otherwise clear the dialog assigned just below.
			ConnectionUtil.reconnectDialogExp.setOnDismissListener(null);
			ConnectionUtil.reconnectDialogExp.dismiss();
		}
		ConnectionUtil.reconnectDialogExp = new XAlertDialog.Builder(curActivity)
				.setTitle(R.string.dialog_title)
				.setMessage(hintTip)
				.setNegativeButton(R.string.global_cancel, new ReconnectCancelListener(this))
				.setPositiveButton(R.string.global_confirm, new ReconnectConfirmListener(this, curActivity, defaultDevKey, context))
				.create();
		ConnectionUtil.reconnectDialogExp.setCancelable(true);
		ConnectionUtil.reconnectDialogExp
				.setOnCancelListener(new ReconnectDialogCancelListener(this));
		ConnectionUtil.reconnectDialogExp
				.setOnDismissListener(new ReconnectDialogDismissListener(this));
		// The dialog is built before this check, so with a missing or finishing activity, or with
		// an authentication-type device while not logged in, the reference goes back to null and
		// nothing is shown.
		if (curActivity == null || curActivity.isFinishing()) {
			ConnectionUtil.reconnectDialogExp = null;
		} else { // 需要认证且未登录时不弹出
			if (ConnectionUtil.global.getPreDeviceConnectedPermissionType()==DeviceConnectedPermissionType.TYPE_AUTHENTICATION 
					&& !ConnectionUtil.global.isLogin()){
				ConnectionUtil.reconnectDialogExp = null;
			}else {
				ConnectionUtil.reconnectDialogExp.show();
			}
		}
	}

}
