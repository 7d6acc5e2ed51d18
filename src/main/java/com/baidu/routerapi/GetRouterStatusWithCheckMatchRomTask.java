package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.RouterStatInfo;

/**
 * Same flow as GetRouterStatusTask but calls the ROM-matching status query; both report through
 * onGetRouterStatus.
 */
class GetRouterStatusWithCheckMatchRomTask extends RequestTask {

	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String username;
	private final String password;
	private final BaiduRouterListener listener;

	GetRouterStatusWithCheckMatchRomTask(AsyncBaiduRouterImpl router, String routerId, String username, String password,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.username = username;
		this.password = password;
		this.listener = listener;
	}

	public void run() {
		BaiduResponse<RouterStatInfo> response = (BaiduResponse<RouterStatInfo>) router.baiduRouter.getRouterStatusWithCheckMatchRom(routerId, username, password);
		if (response.error != null) {
			listener.onError(response.error);
		} else {
			// A missing result is reported as a null status, not as an error.
			if (response.result != null) {
				listener.onGetRouterStatus(response.result);
			} else {
				listener.onGetRouterStatus(null);
			}
		}
	}
}
