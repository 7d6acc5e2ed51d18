package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Runs one device-rename call on the router and reports the outcome to the listener exactly once,
 * as either an error or a result.
 */
class UpdateDevNameTask extends RequestTask {

	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String username;
	private final String devName;
	private final String devMac;
	private final String devAddress;
	private final BaiduRouterListener listener;

	UpdateDevNameTask(AsyncBaiduRouterImpl router, String routerId, String username, String devName, String devMac, String devAddress,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.username = username;
		this.devName = devName;
		this.devMac = devMac;
		this.devAddress = devAddress;
		this.listener = listener;
	}

	public void run() {
		BaiduResponse<Boolean> response = (BaiduResponse<Boolean>) router.baiduRouter.updateDevName(routerId, username, devName, devMac, devAddress);
		// A set error takes precedence; the result is not looked at in that case.
		if (response.error != null) {
			listener.onError(response.error);
		} else {
			listener.onUpdateDevDetail(response.result != null ? response.result : null);
		}
	}
}
