/*
 * Asks the baiduRouter client for routerId's initialization status, logs the outcome, and then
 * delivers either the error or an InitializedStatus to the listener.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.log.NetDiskLog;
import com.baidu.routerapi.model.InitializedStatus;

class ConfigStatusTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final BaiduRouterListener listener;

	ConfigStatusTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
			BaiduRouterListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.listener = listener;
	}

	@Override
	public void run() {
		BaiduResponse response = this.router.baiduRouter.getConfigStatus(routerId, bduss, sign);
		if (response.error != null) {
			// Both branches log through NetDiskLog.e under the tag BaiduRouterImpl before the
			// callback, so the log line always comes before the listener call.
			NetDiskLog.e("BaiduRouterImpl", "getConfigStatus: errorCode: " + response.error.errorCode
					+ ", errorMsg: " + response.error.errorMsg);
			listener.onError(response.error);
		} else {
			// String concatenation turns a null result into the text "null", so this log line does
			// not fail on an empty response.
			NetDiskLog.e("BaiduRouterImpl", "getConfigStatus: result = " + response.result);
			listener.onGetConfigStatus(response.result != null ? (InitializedStatus)response.result : null);
		}
	}
}
