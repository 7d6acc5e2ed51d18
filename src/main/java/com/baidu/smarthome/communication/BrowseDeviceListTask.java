/*
 * Fetches a device list through asyncImpl.httpInterface.browserDeviceList, using the bduss,
 * deviceId, sign and centerId fixed at construction. It then hands the list or the error to the
 * listener.
 */
package com.baidu.smarthome.communication;

import com.baidu.smarthome.communication.internal.task.RequestTask;
import com.baidu.smarthome.communication.listener.CommonListener;

import java.util.List;

class BrowseDeviceListTask extends RequestTask {

	final AsyncHttpInterfaceImpl asyncImpl;
	final String bduss;
	final String deviceId;
	final String sign;
	final String centerId;
	final CommonListener listener;

	BrowseDeviceListTask(AsyncHttpInterfaceImpl asyncImpl, String bduss,
			String deviceId, String sign, String centerId,
			CommonListener listener) {
		this.asyncImpl = asyncImpl;
		this.bduss = bduss;
		this.deviceId = deviceId;
		this.sign = sign;
		this.centerId = centerId;
		this.listener = listener;
	}

	@Override
	public void run() {
		final ResultResponse<?> response = asyncImpl.httpInterface
				.browserDeviceList(bduss, deviceId, sign, centerId);
		// The result is cast to a raw List, so the element type is whatever httpInterface put
		// there.
		if (response.error == null) {
			listener.onBrowserDeviceList((List) response.result);
		} else {
			listener.onError(response.error);
		}
	}
}
