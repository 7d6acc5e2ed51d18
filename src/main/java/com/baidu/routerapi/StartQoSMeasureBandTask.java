package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Asks the router to start measuring bandwidth for QoS and reports the returned flag.
 */
class StartQoSMeasureBandTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String userName;
	private final String password;
	private final QoSModeListener listener;

	StartQoSMeasureBandTask(AsyncBaiduRouterImpl router, String routerId, String userName, String password,
			QoSModeListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.userName = userName;
		this.password = password;
		this.listener = listener;
	}

	@Override
	public void run() {
		final BaiduResponse baiduResponse = this.router.baiduRouter.startQoSMeasureBand(routerId, userName,
				password);
		// On success the result must be a Boolean or null. Any other type throws
		// ClassCastException in run.
		if (baiduResponse.error == null) {
			listener.onStartQoSMeasureBand((Boolean) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
