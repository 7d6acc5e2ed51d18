/*
 * Issues the DHCP setting request for one router and reports the `Boolean` outcome to the
 * listener. Only the router id, `bduss` and `sign` are sent, so the call carries no DHCP
 * parameters of its own.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

class SetDhcpTask extends RequestTask {

	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final BaiduRouterListener listener;

	SetDhcpTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign, BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.listener = listener;
	}

	/**
	 * A `null` result is passed through unchanged to `onSetDHCP`. Errors bypass it and go to
	 * `onError`.
	 */
	public void run() {
		BaiduResponse<Boolean> response = (BaiduResponse<Boolean>) router.baiduRouter.setDHCP(routerId, bduss, sign);
		if (response.error != null) {
			listener.onError(response.error);
		} else {
			listener.onSetDHCP(response.result != null ? response.result : null);
		}
	}
}
