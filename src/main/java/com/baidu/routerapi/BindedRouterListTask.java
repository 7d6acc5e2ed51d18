package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

import java.util.List;

/**
 * Looks up the routers bound to bduss and reports exactly one callback, either the list or the
 * error.
 */
class BindedRouterListTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String bduss;
	private final BaiduRouterListener listener;

	BindedRouterListTask(AsyncBaiduRouterImpl router, String bduss, BaiduRouterListener listener) {
		this.router = router;
		this.bduss = bduss;
		this.listener = listener;
	}

	@Override
	public void run() {
		BaiduResponse response = this.router.baiduRouter.getBindedRouterList(bduss);
		// The raw List cast checks only the container, so a wrong element type shows up only when
		// the listener reads it.
		if (response.error == null)
			listener.onGetBindedRouterList((List) response.result);
		else
			listener.onError(response.error);
	}
}
