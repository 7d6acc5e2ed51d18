/*
 * Binds a device by passing the stored bduss, deviceId and token to
 * asyncImpl.httpInterface.bindDevice when run, then reports either the Boolean result or the error
 * to the listener.
 */
package com.baidu.smarthome.communication;

import com.baidu.smarthome.communication.internal.task.RequestTask;
import com.baidu.smarthome.communication.listener.CommonListener;

class BindDeviceTask extends RequestTask {

	final AsyncHttpInterfaceImpl asyncImpl;
	final String bduss;
	final String deviceId;
	final String token;
	final CommonListener listener;

	BindDeviceTask(AsyncHttpInterfaceImpl asyncImpl, String bduss,
			String deviceId, String token, CommonListener listener) {
		this.asyncImpl = asyncImpl;
		this.bduss = bduss;
		this.deviceId = deviceId;
		this.token = token;
		this.listener = listener;
	}

	@Override
	public void run() {
		final ResultResponse<?> response = asyncImpl.httpInterface.bindDevice(
				bduss, deviceId, token);
		// Only one callback fires: onBindDevice when error is null, onError otherwise.
		if (response.error == null) {
			listener.onBindDevice((Boolean) response.result);
		} else {
			listener.onError(response.error);
		}
	}
}
