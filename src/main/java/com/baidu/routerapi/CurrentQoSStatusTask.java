/*
 * Reads the current QoS mode for routerId with one synchronous baiduRouter call and passes the
 * QoSModeStatus, or the error, to a QoSModeListener.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.QoSModeStatus;

class CurrentQoSStatusTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final QoSModeListener listener;

	CurrentQoSStatusTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
			QoSModeListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.listener = listener;
	}

	@Override
	public void run() {
		final BaiduResponse baiduResponse = this.router.baiduRouter.getCurrQoSStatus(routerId, bduss,
				sign);
		// Only a null error counts as success; the result is cast without a type check, so null
		// reaches onGetCurrQoSStatus unchanged.
		if (baiduResponse.error == null) {
			listener.onGetCurrQoSStatus((QoSModeStatus) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
