package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Sets the QoS mode together with its upload and download limits. All three ints are forwarded as
 * given, with no validation here.
 */
class QoSModeTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String userName;
	private final String password;
	private final int mode;
	private final int uploadLimit;
	private final int downloadLimit;
	private final QoSModeListener listener;

	QoSModeTask(AsyncBaiduRouterImpl router, String routerId, String userName, String password,
			int mode, int uploadLimit, int downloadLimit, QoSModeListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.userName = userName;
		this.password = password;
		this.mode = mode;
		this.uploadLimit = uploadLimit;
		this.downloadLimit = downloadLimit;
		this.listener = listener;
	}

	@Override
	public void run() {
		final BaiduResponse baiduResponse = this.router.baiduRouter.setQoSMode(routerId, userName, password,
				mode, uploadLimit, downloadLimit);
		// The listener receives only the Boolean from the backend, not the values that were sent.
		if (baiduResponse.error == null) {
			listener.onSetQoSMode((Boolean) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
