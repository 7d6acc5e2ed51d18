/*
 * Handles cancelling the free-time tip dialog. Cancelling counts the same as confirming, so the
 * waiting callback receives true. A null callback is skipped.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

class FreeTimeTipCancelListener implements DialogInterface.OnCancelListener {
	
	final FreeTimeTipTask tipTask;
	
	private final ConnectionUtil.CheckStatusCallback callback;

	FreeTimeTipCancelListener(FreeTimeTipTask task,
			ConnectionUtil.CheckStatusCallback callback) {
		this.tipTask = task;
		this.callback = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (callback != null)
			callback.callback(true);
	}
	
}
