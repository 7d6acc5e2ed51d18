/*
 * Forwards a bound-device-list request failure to the caller's callback on the main thread,
 * passing the original error and a null device list.
 */
package com.baidu.smarthome.virtualDevice.manager;

import com.baidu.smarthome.communication.CommunicationError;

class DeviceListErrorRunnable implements Runnable {
    final BindedDeviceListListener parent;
    final CommunicationError error;
    DeviceListErrorRunnable(BindedDeviceListListener parent, CommunicationError error) {
        this.parent = parent;
        this.error = error;
    }


    @Override
    public void run() {
        parent.listener.callback.onGetVirtualDeviceList(error, null);
    }
}
