/*
 * Does the same as the plain status task but calls `getRouterStatusWithCheckMatchRom` on
 * `router.baiduRouter`. It reports through the same `onGetRouterStatus` callback, so listeners
 * cannot tell the two requests apart by callback.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.RouterStatInfo;

class GetRouterStatusWithCheckMatchRomTask extends RequestTask {

	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final BaiduRouterListener listener;

	GetRouterStatusWithCheckMatchRomTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.listener = listener;
	}

	/**
	 * An error response goes only to `onError`. A successful response reaches `onGetRouterStatus`,
	 * which may receive `null`.
	 */
	public void run() {
		BaiduResponse<RouterStatInfo> response = (BaiduResponse<RouterStatInfo>) router.baiduRouter.getRouterStatusWithCheckMatchRom(routerId, bduss, sign);
		if (response.error != null) {
			listener.onError(response.error);
		} else {
			if (response.result != null) {
				listener.onGetRouterStatus(response.result);
			} else {
				listener.onGetRouterStatus(null);
			}
		}
	}
}
