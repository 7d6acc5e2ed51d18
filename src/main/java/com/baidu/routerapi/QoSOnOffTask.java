/*
 * Sends the int state for routerId to setQoSOnOff and reports the Boolean result, or the error, to
 * a QoSModeListener.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

class QoSOnOffTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final int state;
	private final QoSModeListener listener;

	QoSOnOffTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign, int state,
			QoSModeListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.state = state;
		this.listener = listener;
	}

	@Override
	public void run() {
		// state is passed as given with no check here, so its accepted values are whatever
		// setQoSOnOff takes.
		final BaiduResponse baiduResponse = this.router.baiduRouter.setQoSOnOff(routerId, bduss, sign,
				state);
		// Success means a null error; a null result arrives as a null Boolean.
		if (baiduResponse.error == null) {
			listener.onSetQoSOnOff((Boolean) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
