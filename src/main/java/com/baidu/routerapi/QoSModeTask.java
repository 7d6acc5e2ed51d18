/*
 * Sets the QoS mode for routerId together with upload and download limits, and reports the Boolean
 * outcome, or the error, to a QoSModeListener.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

class QoSModeTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final int mode;
	private final int uploadLimit;
	private final int downloadLimit;
	private final QoSModeListener listener;

	QoSModeTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
			int mode, int uploadLimit, int downloadLimit, QoSModeListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.mode = mode;
		this.uploadLimit = uploadLimit;
		this.downloadLimit = downloadLimit;
		this.listener = listener;
	}

	@Override
	public void run() {
		// mode, uploadLimit and downloadLimit are forwarded unchanged in that order; this task
		// does no range check or unit conversion, so their meaning is set by setQoSMode.
		final BaiduResponse baiduResponse = this.router.baiduRouter.setQoSMode(routerId, bduss, sign,
				mode, uploadLimit, downloadLimit);
		if (baiduResponse.error == null) {
			listener.onSetQoSMode((Boolean) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
