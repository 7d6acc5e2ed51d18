/*
 * Looks up the Baidu UIDs bound to routerId with one synchronous baiduRouter call and forwards the
 * outcome to the listener; each instance carries exactly one request's arguments, fixed at
 * construction.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.BindedBaiduUidInfo;

class BindedBaiduUidTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final BaiduRouterListener listener;

	BindedBaiduUidTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.listener = listener;
	}

	@Override
	public void run() {
		BaiduResponse response = this.router.baiduRouter.getBindedBaiduUid(routerId, bduss, sign);
		// A non-null error wins even if a result is also present; otherwise a null result reaches
		// onGetBindedBaiduUid as null.
		if (response.error != null)
			listener.onError(response.error);
		else
			listener.onGetBindedBaiduUid(response.result != null ? (BindedBaiduUidInfo)response.result : null);
	}
}
