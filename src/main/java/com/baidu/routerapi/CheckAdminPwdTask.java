/*
 * Runs one admin-sign check against routerId through the router's baiduRouter client and turns the
 * BaiduResponse into a single listener callback, with the error taking precedence over the result.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.RouterInfo;

/**
 * Checks the admin sign for routerId and hands any returned RouterInfo to the listener.
 */
class CheckAdminPwdTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String sign;
	private final String bduss;
	private final BaiduRouterListener listener;

	CheckAdminPwdTask(AsyncBaiduRouterImpl router, String routerId, String sign, String bduss,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.sign = sign;
		this.bduss = bduss;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Argument order here is routerId, sign, bduss, which differs from the routerId, bduss,
		// sign order most sibling tasks use, so keep it when editing.
		BaiduResponse response = this.router.baiduRouter.checkAdminPwd(routerId, sign, bduss);
		if (response.error != null)
			listener.onError(response.error);
		else
			listener.onCheckAdminPwd(response.result != null ? (RouterInfo)response.result : null);
	}
}
