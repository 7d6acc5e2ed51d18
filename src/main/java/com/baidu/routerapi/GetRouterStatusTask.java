package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.RouterStatInfo;

/**
 * Fetches router status and hands it to the listener, which receives either an error or a status.
 */
class GetRouterStatusTask extends RequestTask {

	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String username;
	private final String password;
	private final BaiduRouterListener listener;

	GetRouterStatusTask(AsyncBaiduRouterImpl router, String routerId, String username, String password, BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.username = username;
		this.password = password;
		this.listener = listener;
	}

	public void run() {
		BaiduResponse<RouterStatInfo> response = (BaiduResponse<RouterStatInfo>) router.baiduRouter.getRouterStatus(routerId, username, password);
		if (response.error != null) {
			listener.onError(response.error);
		} else {
			// A response with no error and no result still reaches onGetRouterStatus, with null.
			if (response.result != null) {
				listener.onGetRouterStatus(response.result);
			} else {
				listener.onGetRouterStatus(null);
			}
		}
	}
}
