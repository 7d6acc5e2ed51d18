package com.baidu.smarthome.virtualDevice;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.listener.CommonListener;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice.IOnSetNameListener;

/**
 * Once the service has the new name, the local row and the device take it; the callback hears the
 * outcome on the main thread.
 */
class UpdateNameCallback extends CommonListener {
	final AbstractVirtualDevice device;
	final String name;
	final IOnSetNameListener callback;

	UpdateNameCallback(AbstractVirtualDevice device, String name, IOnSetNameListener callback) {
		this.device = device;
		this.name = name;
		this.callback = callback;
	}

	@Override
	public void onUpdateDeviceName() {
		device.saveDeviceName(name);
		device.deviceName.set(name);
		post(new CommunicationError(CommunicationError.SUCCESS));
	}

	@Override
	public void onError(CommunicationError error) {
		post(error);
	}

	private void post(final CommunicationError error) {
		device.mUIHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSetNameListener(error, name);
				}
			}
		});
	}
}
