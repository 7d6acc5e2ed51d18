/*
 * Sends PPPoE account details for one router and reports the `Boolean` outcome. The constructor
 * captures all arguments. `run` passes them unchanged to `setPPPOE` in the order routerId,
 * `bduss`, `sign`, account, password.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Sends PPPoE account credentials to the router; sign is the admin login's, accountPassword
 * belongs to the PPPoE account.
 */
class SetPppoeTask extends RequestTask {

	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final String account;
	/**
	 * Kept as given until `run` forwards it.
	 */
	private final String accountPassword;
	private final BaiduRouterListener listener;

	SetPppoeTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign, String account, String accountPassword,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.account = account;
		this.accountPassword = accountPassword;
		this.listener = listener;
	}

	/**
	 * On success `onSetPPPOE` receives the result, possibly `null`. On failure only `onError` is
	 * called.
	 */
	public void run() {
		BaiduResponse<Boolean> response = (BaiduResponse<Boolean>) router.baiduRouter.setPPPOE(routerId, bduss, sign, account, accountPassword);
		if (response.error != null) {
			listener.onError(response.error);
		} else {
			listener.onSetPPPOE(response.result != null ? response.result : null);
		}
	}
}
