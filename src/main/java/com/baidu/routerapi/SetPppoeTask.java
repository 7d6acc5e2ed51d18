package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Sends PPPoE account credentials to the router; password is the router login, accountPassword
 * belongs to the PPPoE account.
 */
class SetPppoeTask extends RequestTask {

	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String username;
	private final String password;
	private final String account;
	private final String accountPassword;
	private final BaiduRouterListener listener;

	SetPppoeTask(AsyncBaiduRouterImpl router, String routerId, String username, String password, String account, String accountPassword,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.username = username;
		this.password = password;
		this.account = account;
		this.accountPassword = accountPassword;
		this.listener = listener;
	}

	public void run() {
		BaiduResponse<Boolean> response = (BaiduResponse<Boolean>) router.baiduRouter.setPPPOE(routerId, username, password, account, accountPassword);
		// Exactly one of onError or onSetPPPOE is called.
		if (response.error != null) {
			listener.onError(response.error);
		} else {
			listener.onSetPPPOE(response.result != null ? response.result : null);
		}
	}
}
