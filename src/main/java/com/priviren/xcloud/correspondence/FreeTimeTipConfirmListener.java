/*
 * Handles a button press on the free-time tip dialog. The waiting callback receives true whichever
 * button index arrives, and a null callback is skipped.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

class FreeTimeTipConfirmListener implements DialogInterface.OnClickListener {
	
	final FreeTimeTipTask tipTask;
	
	private final ConnectionUtil.CheckStatusCallback callback;

	FreeTimeTipConfirmListener(FreeTimeTipTask task,
			ConnectionUtil.CheckStatusCallback callback) {
		this.tipTask = task;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null)
			callback.callback(true);
	}
	
}
