/*
 * Handles the negative button of the reconnect prompt. The click adds nothing beyond what the
 * dialog itself does.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

class ReconnectCancelListener implements DialogInterface.OnClickListener {
	
	final ReconnectPromptTask promptTask;
	
	ReconnectCancelListener(ReconnectPromptTask task) {
		this.promptTask = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
