/*
 * Shows a cancellable alert with the free-time day count formatted into its message. Pressing its
 * one button and cancelling the dialog both end by calling the callback with true.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.XAlertDialog;

class FreeTimeTipTask implements Runnable {
	
	private final Activity activity;
	private final long freeTimeDay;
	private final ConnectionUtil.CheckStatusCallback callback;

	FreeTimeTipTask(Activity activity, long freeTimeDay,
			ConnectionUtil.CheckStatusCallback callback) {
		this.activity = activity;
		this.freeTimeDay = freeTimeDay;
		this.callback = callback;
	}

	@Override
	public void run() {
		String tipText = activity.getString(
				R.string.pay_free_time_tip, freeTimeDay);
		XAlertDialog payTipDlg = new XAlertDialog.Builder(
				activity)
				.setTitle(R.string.dialog_title)
				.setMessage(tipText)
				.setNegativeButton(
						R.string.global_confirm,
						new FreeTimeTipConfirmListener(this, callback))
				.create();
		payTipDlg.setCancelable(true);
		payTipDlg
				.setOnCancelListener(new FreeTimeTipCancelListener(this, callback));
		// The flag is set before show(), so the tip counts as shown even if showing it throws.
		ConnectionUtil.isShownPayTip = true;
		payTipDlg.show();
	}

}
