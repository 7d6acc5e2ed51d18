package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Asks whether routerId is reachable, using the admin credentials.
 */
class RouterOnlineTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String userName;
	private final String password;
	private final BaiduRouterListener listener;

	RouterOnlineTask(AsyncBaiduRouterImpl router, String routerId, String userName, String password,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.userName = userName;
		this.password = password;
		this.listener = listener;
	}

	@Override
	public void run() {
		BaiduResponse response = router.baiduRouter.isRouterOnLine(routerId, userName, password);
		// An error goes to onError. Otherwise the Boolean result, which may be null, goes to
		// isRouterOnLine.
		if (response.error != null)
			listener.onError(response.error);
		else
			listener.isRouterOnLine((Boolean)response.result);
	}
}
