/*
 * Sends an update of one smart-mode rule, named by ruleId, with the given recipes, for the router
 * recorded in LoginStateMachine. The OperateSmartModeResponse or the error goes to a
 * CommonListener. Credentials are taken from the current account when run() executes, not at
 * construction.
 */
package com.baidu.smarthome.communication;

import android.text.TextUtils;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.util.Assert;
import com.baidu.smarthome.communication.internal.task.RequestTask;
import com.baidu.smarthome.communication.listener.CommonListener;
import com.baidu.smarthome.smartmode.bean.OperateSmartModeResponse;
import com.baidu.smarthome.util.SmartHomeUtil;

import java.util.List;

class UpdateSmartModeRulesTask extends RequestTask {
	final AsyncHttpInterfaceImpl asyncImpl;
	final CommonListener listener;
	final String ruleId;
	final List recipes;

	UpdateSmartModeRulesTask(AsyncHttpInterfaceImpl asyncImpl, String ruleId,
			List recipes, CommonListener listener) {
		this.asyncImpl = asyncImpl;
		this.ruleId = ruleId;
		this.recipes = recipes;
		this.listener = listener;
	}

	@Override
	public void run() {
		final String bduss = AccountUtils.getInstance().getBduss();
		final String sign = SmartHomeUtil.md5(bduss);
		final String deviceId = LoginStateMachine.getInstance()
				.getDeviceInfo().getDeviceId();
		// The id is also written to the shared asyncImpl.routerDevId. The request itself uses the
		// local deviceId, while the Assert checks the shared value.
		asyncImpl.routerDevId.set(deviceId);
		Assert.assertTrue(!TextUtils.isEmpty(asyncImpl.routerDevId.get()),
				"router device id is empty");
		final ResultResponse<?> response = asyncImpl.httpInterface
				.updateSmartModeRules(bduss, deviceId, sign, ruleId,
						recipes);
		// Only one callback fires per run, chosen by whether response.error is null.
		if (response.error == null) {
			listener.onOperateSmartMode((OperateSmartModeResponse) response.result);
		} else {
			listener.onError(response.error);
		}
	}
}
