/*
 * Checks through baiduRouter whether routerId is online and reports the Boolean answer, or the
 * error, to the listener.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

class RouterOnlineTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final BaiduRouterListener listener;

	RouterOnlineTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.listener = listener;
	}

	@Override
	public void run() {
		BaiduResponse response = router.baiduRouter.isRouterOnLine(routerId, bduss, sign);
		// An error takes precedence; otherwise the result goes to isRouterOnLine cast unchecked to
		// Boolean, with null included.
		if (response.error != null)
			listener.onError(response.error);
		else
			listener.isRouterOnLine((Boolean)response.result);
	}
}
