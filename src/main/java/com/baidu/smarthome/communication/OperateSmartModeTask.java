/*
 * Applies one smart-mode operation, given as the operation and operationParam strings, to the
 * router recorded in LoginStateMachine. run() reads bduss from the current account, derives sign
 * with SmartHomeUtil.md5, and stores and checks the router id on asyncImpl. It then calls
 * operateSmartMode and reports back through onOperateSmartMode or onError.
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

class OperateSmartModeTask extends RequestTask {
	final AsyncHttpInterfaceImpl asyncImpl;
	final CommonListener listener;
	final String operation;
	final String operationParam;

	OperateSmartModeTask(AsyncHttpInterfaceImpl asyncImpl, String operation,
			String operationParam, CommonListener listener) {
		this.asyncImpl = asyncImpl;
		this.operation = operation;
		this.operationParam = operationParam;
		this.listener = listener;
	}

	@Override
	public void run() {
		final String bduss = AccountUtils.getInstance().getBduss();
		final String sign = SmartHomeUtil.md5(bduss);
		asyncImpl.routerDevId.set(LoginStateMachine.getInstance()
				.getDeviceInfo().getDeviceId());
		final String routerDevId = asyncImpl.routerDevId.get();
		// An empty device id from LoginStateMachine fails this Assert check, which sits ahead of
		// the request.
		Assert.assertTrue(!TextUtils.isEmpty(routerDevId),
				"router device id is empty");
		final ResultResponse<?> response = asyncImpl.httpInterface
				.operateSmartMode(bduss, routerDevId, sign, operation,
						operationParam);
		if (response.error == null) {
			// result is cast to OperateSmartModeResponse only on the success path.
			listener.onOperateSmartMode((OperateSmartModeResponse) response.result);
		} else {
			listener.onError(response.error);
		}
	}
}
