/*
 * Handles the confirm button of the reconnect prompt by opening a cancellable progress dialog and
 * starting a ReconnectThread. Both are stored in ConnectionUtil, where the result task and the
 * dismiss listener find them.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.XProgressDialog;

class ReconnectConfirmListener implements DialogInterface.OnClickListener {
	
	final ReconnectPromptTask promptTask;
	
	private final String defaultDevKey;
	private final Activity curActivity;
	private final Context context;

	ReconnectConfirmListener(ReconnectPromptTask task, Activity curActivity, String defaultDevKey, Context context) {
		this.promptTask = task;
		this.curActivity = curActivity;
		this.defaultDevKey = defaultDevKey;
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A new attempt starts only when no reconnect thread exists or the last one has finished,
		// so repeated taps never run reconnects in parallel.
		if (ConnectionUtil.reConnectThread == null
				|| !ConnectionUtil.reConnectThread.isAlive()) {
			ConnectionUtil.reconnectProgressDialog = XProgressDialog.show(
					curActivity, R.string.connection_reconnecting_tip);
			ConnectionUtil.reconnectProgressDialog.setCancelable(true);
			ConnectionUtil.reconnectProgressDialog
					.setOnDismissListener(new ReconnectProgressDismissListener(this));
			ConnectionUtil.reConnectThread = new ReconnectThread(this,
					curActivity, defaultDevKey, context);
			ConnectionUtil.reConnectThread.start();
		}
	}
	
}
