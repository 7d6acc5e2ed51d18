/*
 * Clears the shared reconnect prompt reference when the user cancels the dialog, so the next
 * prompt task builds a fresh one.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

class ReconnectDialogCancelListener implements DialogInterface.OnCancelListener {
	
	final ReconnectPromptTask promptTask;
	
	ReconnectDialogCancelListener(ReconnectPromptTask task) {
		this.promptTask = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		ConnectionUtil.reconnectDialogExp = null;
	}
}
