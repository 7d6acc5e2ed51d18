/*
 * On a true reply, deleteDevice runs and then success is posted. A false reply posts code -1
 * without deleting. onError passes the service's error through unchanged. All three reach the
 * listener via the device's mUIHandler.
 */
package com.baidu.smarthome.virtualDevice;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.listener.CommonListener;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice.IOnDeleteDeviceListener;

/**
 * Once the service has unbound the device its local row goes too; the listener hears the outcome
 * on the main thread.
 */
class UnbindDeviceCallback extends CommonListener {
	final AbstractVirtualDevice device;
	final IOnDeleteDeviceListener listener;

	UnbindDeviceCallback(AbstractVirtualDevice device, IOnDeleteDeviceListener listener) {
		this.device = device;
		this.listener = listener;
	}

	@Override
	public void onUnBindDevice(boolean success) {
		if (!success) {
			post(new CommunicationError(-1));
			return;
		}
		// Deleting before posting means success is never reported until deleteDevice has returned.
		device.deleteDevice();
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
				if (listener != null) {
					listener.onDeleteDeviceListener(error);
				}
			}
		});
	}
}
