/*
 * Computes the local RouterID with BaiduRouterUtil.getDeviceId and hands it to onGetDeviceId; no
 * baiduRouter request is made and onError is never invoked.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.RouterID;
import com.baidu.routerapi.util.BaiduRouterUtil;

class DeviceIdTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final BaiduRouterListener listener;

	DeviceIdTask(AsyncBaiduRouterImpl router, BaiduRouterListener listener) {
		this.router = router;
		this.listener = listener;
	}

	@Override
	public void run() {
		RouterID deviceId = BaiduRouterUtil.getDeviceId();
		listener.onGetDeviceId(deviceId);
	}
}
