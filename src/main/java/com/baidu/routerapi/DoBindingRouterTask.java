package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Binds the router to the user and reports the outcome once to the listener.
 */
class DoBindingRouterTask extends RequestTask {

	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String username;
	private final String password;
	private final BaiduRouterListener listener;

	DoBindingRouterTask(AsyncBaiduRouterImpl router, String routerId, String username, String password, BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.username = username;
		this.password = password;
		this.listener = listener;
	}

	public void run() {
		BaiduResponse<Boolean> response = (BaiduResponse<Boolean>) router.baiduRouter.doBindingRouter(routerId, username, password);
		if (response.error != null) {
			listener.onError(response.error);
		} else {
			// The result goes through unchanged, so the listener may receive null.
			listener.onDoBindingRouter(response.result);
		}
	}
}
