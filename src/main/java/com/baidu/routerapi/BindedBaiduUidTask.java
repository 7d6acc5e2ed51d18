package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.BindedBaiduUidInfo;

/**
 * Asks which Baidu uid is bound to routerId, using the admin credentials.
 */
class BindedBaiduUidTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String userName;
	private final String password;
	private final BaiduRouterListener listener;

	BindedBaiduUidTask(AsyncBaiduRouterImpl router, String routerId, String userName, String password,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.userName = userName;
		this.password = password;
		this.listener = listener;
	}

	@Override
	public void run() {
		BaiduResponse response = this.router.baiduRouter.getBindedBaiduUid(routerId, userName, password);
		// The cast runs only when result is non-null. Any other runtime type throws
		// ClassCastException inside run.
		if (response.error != null)
			listener.onError(response.error);
		else
			listener.onGetBindedBaiduUid(response.result != null ? (BindedBaiduUidInfo)response.result : null);
	}
}
