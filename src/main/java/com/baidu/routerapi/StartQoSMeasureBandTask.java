/*
 * Starts a QoS bandwidth measurement on routerId and reports the Boolean result, or the error, to
 * a QoSModeListener.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

class StartQoSMeasureBandTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final QoSModeListener listener;

	StartQoSMeasureBandTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
			QoSModeListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.listener = listener;
	}

	@Override
	public void run() {
		final BaiduResponse baiduResponse = this.router.baiduRouter.startQoSMeasureBand(routerId, bduss,
				sign);
		// Success means a null error, and the result is cast unchecked to Boolean; the task sends
		// a single request and neither waits for nor polls the measurement.
		if (baiduResponse.error == null) {
			listener.onStartQoSMeasureBand((Boolean) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
