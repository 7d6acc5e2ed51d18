/*
 * Uploads a push id for the given bduss through asyncImpl.httpInterface.uploadPushid and tells the
 * listener whether it worked.
 */
package com.baidu.smarthome.communication;

import com.baidu.smarthome.communication.internal.task.RequestTask;
import com.baidu.smarthome.communication.listener.CommonListener;

class UploadPushidTask extends RequestTask {
	final AsyncHttpInterfaceImpl asyncImpl;
	final String bduss;
	final String pushId;
	final CommonListener listener;

	UploadPushidTask(AsyncHttpInterfaceImpl asyncImpl, String bduss,
			String pushId, CommonListener listener) {
		this.asyncImpl = asyncImpl;
		this.bduss = bduss;
		this.pushId = pushId;
		this.listener = listener;
	}

	@Override
	public void run() {
		final ResultResponse<?> response = asyncImpl.httpInterface
				.uploadPushid(bduss, pushId);
		// Success carries no value to the listener: onUploadPushid takes no argument, so
		// response.result is not read.
		if (response.error == null) {
			listener.onUploadPushid();
		} else {
			listener.onError(response.error);
		}
	}
}
