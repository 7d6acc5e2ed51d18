/*
 * Loads the smart-mode list for the router recorded in LoginStateMachine, using the current
 * account's bduss and a sign derived from it. It then passes the raw List or the error to the
 * listener.
 */
package com.baidu.smarthome.communication;

import android.text.TextUtils;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.util.Assert;
import com.baidu.smarthome.communication.internal.task.RequestTask;
import com.baidu.smarthome.communication.listener.CommonListener;
import com.baidu.smarthome.util.SmartHomeUtil;

import java.util.List;

class GetSmartModeTask extends RequestTask {
	final AsyncHttpInterfaceImpl asyncImpl;
	final CommonListener listener;

	GetSmartModeTask(AsyncHttpInterfaceImpl asyncImpl, CommonListener listener) {
		this.asyncImpl = asyncImpl;
		this.listener = listener;
	}

	@Override
	public void run() {
		final String bduss = AccountUtils.getInstance().getBduss();
		final String sign = SmartHomeUtil.md5(bduss);
		// Refreshing asyncImpl.routerDevId here means the request uses the login device id as it
		// is at run time, not one cached by an earlier task.
		asyncImpl.routerDevId.set(LoginStateMachine.getInstance()
				.getDeviceInfo().getDeviceId());
		final String routerDevId = asyncImpl.routerDevId.get();
		Assert.assertTrue(!TextUtils.isEmpty(routerDevId),
				"router device id is empty");
		final ResultResponse<?> response = asyncImpl.httpInterface
				.getSmartMode(bduss, routerDevId, sign);
		if (response.error == null) {
			listener.onGetSmartMode((List) response.result);
		} else {
			listener.onError(response.error);
		}
	}
}
