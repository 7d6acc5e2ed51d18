/*
 * Reads the cloud-safe status for routerId and reports a CloudSafeStatus, or the response error,
 * to an ICloudSafeListener, making one request per run.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.CloudSafeStatus;

class CloudSafeStatusTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final ICloudSafeListener listener;

	CloudSafeStatusTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
			ICloudSafeListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.listener = listener;
	}

	@Override
	public void run() {
		final BaiduResponse baiduResponse = this.router.baiduRouter.getCloudSafeStatus(routerId, bduss,
				sign);
		// Success is judged only by a null error; the result is cast unchecked to CloudSafeStatus,
		// so a null result passes through to the listener.
		if (baiduResponse.error == null) {
			listener.onGetCloudSafeStatus((CloudSafeStatus) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
