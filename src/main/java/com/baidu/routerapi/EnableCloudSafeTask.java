/*
 * Switches cloud-safe protection on or off for routerId and tells an ICloudSafeListener the new
 * state or the error.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

class EnableCloudSafeTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final boolean enabled;
	private final ICloudSafeListener listener;

	EnableCloudSafeTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign, boolean enabled,
			ICloudSafeListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.enabled = enabled;
		this.listener = listener;
	}

	@Override
	public void run() {
		final BaiduResponse baiduResponse = this.router.baiduRouter.enableCloudSafe(routerId, bduss, sign,
				enabled);
		// On success the listener gets the requested enabled flag, not response.result, so the
		// server's result is never inspected; for example, enabled=true yields
		// onCloudSafeStatusChanged(true).
		if (baiduResponse.error == null) {
			listener.onCloudSafeStatusChanged(enabled);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
