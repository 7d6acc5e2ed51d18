/*
 * Renames one device on a router, identified by its MAC, and reports the `Boolean` outcome. The
 * success callback is `onUpdateDevDetail`, the same one the router-access task uses, so a listener
 * sees both kinds of update through it.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

class UpdateDevNameTask extends RequestTask {

	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String devMac;
	private final String sign;
	private final String devName;
	private final BaiduRouterListener listener;

	UpdateDevNameTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String devMac, String sign, String devName,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.devMac = devMac;
		this.sign = sign;
		this.devName = devName;
		this.listener = listener;
	}

	/**
	 * The arguments go to `updateDevName` in constructor order, with `devMac` before `sign`. A
	 * `null` result is forwarded as is.
	 */
	public void run() {
		BaiduResponse<Boolean> response = (BaiduResponse<Boolean>) router.baiduRouter.updateDevName(routerId, bduss, devMac, sign, devName);
		if (response.error != null) {
			listener.onError(response.error);
		} else {
			listener.onUpdateDevDetail(response.result != null ? response.result : null);
		}
	}
}
