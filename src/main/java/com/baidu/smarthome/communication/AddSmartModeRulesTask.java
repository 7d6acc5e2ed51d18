/*
 * Runs one add-smart-mode-rules request for the router recorded in LoginStateMachine and reports
 * the outcome to a CommonListener. The caller supplies ruleId and recipes. run() gathers
 * credentials itself, records the router id on the shared asyncImpl, then forwards everything to
 * asyncImpl.httpInterface.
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

class AddSmartModeRulesTask extends RequestTask {
	final AsyncHttpInterfaceImpl asyncImpl;
	final CommonListener listener;
	final String ruleId;
	final List recipes;

	AddSmartModeRulesTask(AsyncHttpInterfaceImpl asyncImpl, String ruleId,
			List recipes, CommonListener listener) {
		this.asyncImpl = asyncImpl;
		this.ruleId = ruleId;
		this.recipes = recipes;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Credentials come from the current account when run() executes, not from the constructor,
		// and sign is derived from bduss through SmartHomeUtil.md5.
		final String bduss = AccountUtils.getInstance().getBduss();
		final String sign = SmartHomeUtil.md5(bduss);
		asyncImpl.routerDevId.set(LoginStateMachine.getInstance()
				.getDeviceInfo().getDeviceId());
		final String routerDevId = asyncImpl.routerDevId.get();
		Assert.assertTrue(!TextUtils.isEmpty(routerDevId),
				"router device id is empty");
		final ResultResponse<?> response = asyncImpl.httpInterface
				.addSmartModeRules(bduss, routerDevId, sign, ruleId,
						recipes);
		// A null error means success, and only then is result cast to OperateSmartModeResponse.
		if (response.error == null) {
			listener.onOperateSmartMode((OperateSmartModeResponse) response.result);
		} else {
			listener.onError(response.error);
		}
	}
}
