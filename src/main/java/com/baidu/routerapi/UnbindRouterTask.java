package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Unbinds routerId from userName. This call takes no password, unlike the credentialed tasks.
 */
class UnbindRouterTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String userName;
	private final BaiduRouterListener listener;

	UnbindRouterTask(AsyncBaiduRouterImpl router, String routerId, String userName,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.userName = userName;
		this.listener = listener;
	}

	@Override
	public void run() {
		BaiduResponse response = this.router.baiduRouter.doUnBindingRouter(routerId, userName);
		// When error is null, result is cast to Boolean and handed straight to
		// onDoUnBindingRouter.
		if (response.error != null)
			listener.onError(response.error);
		else
			listener.onDoUnBindingRouter((Boolean)response.result);
	}
}
