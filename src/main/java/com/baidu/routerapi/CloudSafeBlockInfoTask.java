/*
 * Fetches the cloud-safe block records for routerId and delivers them as a CloudSafeBlockInfo
 * array to an ICloudSafeListener, or delivers the response error instead.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.CloudSafeBlockInfo;

class CloudSafeBlockInfoTask extends RequestTask {
	final AsyncBaiduRouterImpl router;
	private final String routerId;
	private final String bduss;
	private final String sign;
	private final ICloudSafeListener listener;

	CloudSafeBlockInfoTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
			ICloudSafeListener listener) {
		this.router = router;
		this.routerId = routerId;
		this.bduss = bduss;
		this.sign = sign;
		this.listener = listener;
	}

	@Override
	public void run() {
		final BaiduResponse baiduResponse = this.router.baiduRouter.getCloudSafeBlockInfo(routerId, bduss,
				sign);
		// A null error is the only success test; the result is cast straight to
		// CloudSafeBlockInfo[], so a null result arrives as null and any other type throws
		// ClassCastException out of run.
		if (baiduResponse.error == null) {
			listener.onGetCloudSafeBlockInfo((CloudSafeBlockInfo[]) baiduResponse.result);
		} else {
			listener.onError(baiduResponse.error);
		}
	}
}
