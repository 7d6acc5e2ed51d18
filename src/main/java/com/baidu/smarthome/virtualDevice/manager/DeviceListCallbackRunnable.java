/*
 * Delivers the reconciled device list to the caller's IOnGetVirtualDeviceList on the main thread,
 * paired with a SUCCESS error object whose message is empty.
 */
package com.baidu.smarthome.virtualDevice.manager;

import com.baidu.smarthome.communication.CommunicationError;

import java.util.List;

class DeviceListCallbackRunnable implements Runnable {
    final BindedDeviceListListener parent;
    /**
     * Holds the list reread from the database after reconciliation.
     */
    final List devices;
    DeviceListCallbackRunnable(BindedDeviceListListener parent, List devices) {
        this.parent = parent;
        this.devices = devices;
    }


    @Override
    public void run() {
        parent.listener.callback.onGetVirtualDeviceList(
                new CommunicationError(CommunicationError.SUCCESS, ""), this.devices);
    }
}
