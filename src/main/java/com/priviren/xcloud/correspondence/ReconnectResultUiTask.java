/*
 * Runs on the UI thread after a reconnect attempt. It closes the progress dialog, then either
 * shows a success toast and forgets the saved reconnect user, or raises the reconnect prompt again
 * with a failure message.
 */
package com.priviren.xcloud.correspondence;

import android.content.Context;
import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.type.LoginResult;
import com.priviren.xcloud.widget.expand.XToast;

class ReconnectResultUiTask implements Runnable {
	
	final ReconnectThread reconnectThread;
	
	private final LoginResult result;
	private final Context context;
	private final String defaultDevKey;

	ReconnectResultUiTask(ReconnectThread thread, LoginResult result,
			Context context, String defaultDevKey) {
		this.reconnectThread = thread;
		this.result = result;
		this.context = context;
		this.defaultDevKey = defaultDevKey;
	}

	@Override
	public void run() {
		if (ConnectionUtil.reconnectProgressDialog != null
				&& ConnectionUtil.reconnectProgressDialog.isShowing()) {
			ConnectionUtil.reconnectProgressDialog.dismiss();
			ConnectionUtil.reconnectProgressDialog = null;
		}

		if (result == LoginResult.SUCCESS_AND_CONNECTED) {
			XToast.showToast(R.string.connection_reconnect_success,
					Toast.LENGTH_SHORT);
			// After this, a later ReconnectThread has no stored credentials unless reConnectUser
			// is set again.
			ConnectionUtil.reConnectUser = null;
		} else {
			ConnectionUtil.reConnectHint(context, context
					.getString(R.string.connection_reconnect_failed),
					defaultDevKey);
		}
	}
}
