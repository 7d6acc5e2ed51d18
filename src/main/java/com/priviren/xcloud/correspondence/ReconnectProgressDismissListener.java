/*
 * Clears ConnectionUtil.reconnectProgressDialog whenever the progress dialog closes, including a
 * user cancel, so the result task finds no stale dialog.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

class ReconnectProgressDismissListener implements DialogInterface.OnDismissListener {
	
	final ReconnectConfirmListener confirmListener;

	ReconnectProgressDismissListener(ReconnectConfirmListener listener) {
		this.confirmListener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ConnectionUtil.reconnectProgressDialog = null;
	}
}
