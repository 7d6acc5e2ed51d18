/*
 * Delivers a failed LAN token request on the router's main-thread handler, passing the error and a
 * null token to the listener if one is set.
 */
package com.baidu.smarthome.virtualDevice.router;

import com.baidu.smarthome.communication.CommunicationError;

class ErrorTask implements Runnable {
    final LanTokenCallback callback;
    final CommunicationError error;

    ErrorTask(LanTokenCallback callback, CommunicationError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        if (callback.mListener != null) {
            callback.mListener.onGetLanToken(error, null);
        }
    }
}
