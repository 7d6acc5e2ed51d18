package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.RouterInfo;

/**
 * Checks the admin password for routerId and hands any returned RouterInfo to the listener.
 */
class CheckAdminPwdTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String userName;
	private final String password;
	private final BaiduRouterListener listener;

	CheckAdminPwdTask(AsyncBaiduRouterImpl router, String routerId, String userName, String password,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.userName = userName;
		this.password = password;
		this.listener = listener;
	}

	@Override
	public void run() {
		BaiduResponse response = this.router.baiduRouter.checkAdminPwd(routerId, userName, password);
		// An error wins over any result. If there is no error, a null result reaches
		// onCheckAdminPwd as null.
		if (response.error != null)
			listener.onError(response.error);
		else
			listener.onCheckAdminPwd(response.result != null ? (RouterInfo)response.result : null);
	}
}
