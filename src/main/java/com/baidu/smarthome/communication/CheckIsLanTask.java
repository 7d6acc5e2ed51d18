/*
 * Asks asyncImpl.httpInterface whether the given ip is on the LAN and reports the answer to the
 * listener.
 */
package com.baidu.smarthome.communication;

import com.baidu.smarthome.communication.internal.task.RequestTask;
import com.baidu.smarthome.communication.listener.CommonListener;

class CheckIsLanTask extends RequestTask {
	final AsyncHttpInterfaceImpl asyncImpl;
	final String ip;
	final CommonListener listener;

	CheckIsLanTask(AsyncHttpInterfaceImpl asyncImpl, String ip,
			CommonListener listener) {
		this.asyncImpl = asyncImpl;
		this.ip = ip;
		this.listener = listener;
	}

	@Override
	public void run() {
		final ResultResponse<?> response = asyncImpl.httpInterface
				.checkIsLan(ip);
		// On success the result is cast to Boolean and passed to onCheckIsLan; an error goes to
		// onError.
		if (response.error == null) {
			listener.onCheckIsLan((Boolean) response.result);
		} else {
			listener.onError(response.error);
		}
	}
}
