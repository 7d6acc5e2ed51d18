/*
 * Reports a failed LAN-token request to the caller's device-list callback on the main thread, with
 * the token error and a null list.
 */
package com.baidu.smarthome.virtualDevice.manager;

import com.baidu.smarthome.communication.CommunicationError;

class LanTokenErrorRunnable implements Runnable {
    final LanTokenListener parent;
    final CommunicationError error;
    LanTokenErrorRunnable(LanTokenListener listener, CommunicationError error) {
        this.parent = listener;
        this.error = error;

    }


    @Override
    public void run() {
        this.parent.callback.onGetVirtualDeviceList(error, null);
    }
}
