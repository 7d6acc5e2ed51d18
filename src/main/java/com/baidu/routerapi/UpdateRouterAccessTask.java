package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.DeviceInfo;

/**
 * Changes a device's access mode on the router and reports the outcome to the listener once,
 * through the same callback the rename task uses.
 */
class UpdateRouterAccessTask extends RequestTask {

	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String username;
	private final DeviceInfo device;
	private final String password;
	private final int accessMode;
	private final BaiduRouterListener listener;

	UpdateRouterAccessTask(AsyncBaiduRouterImpl router, String routerId, String username, DeviceInfo device, String password, int accessMode,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.username = username;
		this.device = device;
		this.password = password;
		this.accessMode = accessMode;
		this.listener = listener;
	}

	public void run() {
		BaiduResponse<Boolean> response = (BaiduResponse<Boolean>) router.baiduRouter.updateDevRouterAccessable(routerId, username, device, password, accessMode);
		// Only one callback fires: onError when an error is set, otherwise onUpdateDevDetail.
		if (response.error != null) {
			listener.onError(response.error);
		} else {
			listener.onUpdateDevDetail(response.result != null ? response.result : null);
		}
	}
}
