/*
 * Fetches a router's status through `router.baiduRouter` and reports it to the listener. An error
 * goes to `onError`; otherwise the `RouterStatInfo` goes to `onGetRouterStatus`.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.RouterStatInfo;

class GetRouterStatusTask extends RequestTask {

	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final BaiduRouterListener listener;

	GetRouterStatusTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign, BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.listener = listener;
	}

	/**
	 * Both inner branches call `onGetRouterStatus`, so a missing result still produces a status
	 * callback, with `null`, rather than an error callback.
	 */
	public void run() {
		BaiduResponse<RouterStatInfo> response = (BaiduResponse<RouterStatInfo>) router.baiduRouter.getRouterStatus(routerId, bduss, sign);
		if (response.error != null) {
			listener.onError(response.error);
		} else {
			// Callers must handle a `null` argument in `onGetRouterStatus`.
			if (response.result != null) {
				listener.onGetRouterStatus(response.result);
			} else {
				listener.onGetRouterStatus(null);
			}
		}
	}
}
