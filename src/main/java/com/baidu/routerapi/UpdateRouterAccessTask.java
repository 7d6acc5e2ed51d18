/*
 * Changes a device's router-access setting and reports the `Boolean` outcome through
 * `onUpdateDevDetail`. It shares that callback with the device-rename task. The whole `DeviceInfo`
 * object and the integer `accessMode` are passed unchanged to `updateDevRouterAccessable`.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.DeviceInfo;

class UpdateRouterAccessTask extends RequestTask {

	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final DeviceInfo device;
	private final String sign;
	/**
	 * Forwarded as given. This class neither checks nor maps its value.
	 */
	private final int accessMode;
	private final BaiduRouterListener listener;

	UpdateRouterAccessTask(AsyncBaiduRouterImpl router, String routerId, String bduss, DeviceInfo device, String sign, int accessMode,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.device = device;
		this.sign = sign;
		this.accessMode = accessMode;
		this.listener = listener;
	}

	/**
	 * An error goes to `onError` only; otherwise `onUpdateDevDetail` receives the result, possibly
	 * `null`.
	 */
	public void run() {
		BaiduResponse<Boolean> response = (BaiduResponse<Boolean>) router.baiduRouter.updateDevRouterAccessable(routerId, bduss, device, sign, accessMode);
		if (response.error != null) {
			listener.onError(response.error);
		} else {
			listener.onUpdateDevDetail(response.result != null ? response.result : null);
		}
	}
}
