/*
 * Clears the shared reconnect prompt reference whenever the dialog is dismissed.
 * ReconnectPromptTask detaches this listener before closing an old dialog that it is replacing.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

class ReconnectDialogDismissListener implements DialogInterface.OnDismissListener {
	
	final ReconnectPromptTask promptTask;
	
	ReconnectDialogDismissListener(ReconnectPromptTask task) {
		this.promptTask = task;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ConnectionUtil.reconnectDialogExp = null;
	}
}
