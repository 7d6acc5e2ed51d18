/*
 * Runs the router-binding request for one router on a `RequestTask` and hands the outcome to a
 * `BaiduRouterListener`. A non-null error goes to `onError`; otherwise the `Boolean` result goes
 * to `onDoBindingRouter`.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

class DoBindingRouterTask extends RequestTask {

	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final BaiduRouterListener listener;

	DoBindingRouterTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign, BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.listener = listener;
	}

	/**
	 * The response is cast unchecked to `BaiduResponse<Boolean>`. The listener receives exactly
	 * one callback per run.
	 */
	public void run() {
		BaiduResponse<Boolean> response = (BaiduResponse<Boolean>) router.baiduRouter.doBindingRouter(routerId, bduss, sign);
		if (response.error != null) {
			listener.onError(response.error);
		} else {
			listener.onDoBindingRouter(response.result);
		}
	}
}
