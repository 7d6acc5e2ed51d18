/*
 * Reconnects off the UI thread. If the global state already reports a connection, that counts as
 * success; otherwise it drops the old connection and reconnects with the stored user's name and
 * password, then posts the result to the UI.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.content.Context;

import com.priviren.xcloud.type.LoginResult;

class ReconnectThread extends Thread {
	
	final ReconnectConfirmListener confirmListener;

	private final Activity curActivity;
	private final String defaultDevKey;
	private final Context context;

	ReconnectThread(ReconnectConfirmListener listener, Activity curActivity, String defaultDevKey, Context context) {
		super();
		this.confirmListener = listener;
		this.curActivity = curActivity;
		this.defaultDevKey = defaultDevKey;
		this.context = context;
	}
	
	@Override
	public void run() {
		LoginResult result;
		// When not connected, ConnectionUtil.reConnectUser must be set, because its name and
		// password are read below.
		if (ConnectionUtil.global.isConnected()) {
			result = LoginResult.SUCCESS_AND_CONNECTED;
		} else {
			// 重连前先断掉旧连接
			ConnectionUtil.disConnect(curActivity);
			// 尝试重连
			result = ConnectionUtil.reConnect(curActivity,
					defaultDevKey, ConnectionUtil.reConnectUser.getUserName(),
					ConnectionUtil.reConnectUser.getPassword());
		}
		curActivity.runOnUiThread(new ReconnectResultUiTask(this, result, context, defaultDevKey));
	}
	
}
