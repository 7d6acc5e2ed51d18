/*
 * Requests a LAN token for a device as a queued task. run calls the shared synchronous interface
 * with the access token, device uid and secret, and hands the resulting string or the error to the
 * listener.
 */
package com.baidu.smarthome.communication;

import com.baidu.smarthome.communication.internal.task.RequestTask;
import com.baidu.smarthome.communication.listener.CommonListener;

class GetTokenTask extends RequestTask {

    final String         accessToken;
    final String         deviceUid;
    final String         deviceSecret;
    final CommonListener listener;
    final AsyncHttpInterfaceImpl httpInterface;

    GetTokenTask(AsyncHttpInterfaceImpl httpInterface, String accessToken, String deviceUid, String deviceSecret, CommonListener listener) {
        super();
        this.httpInterface = httpInterface;
        this.accessToken = accessToken;
        this.deviceUid = deviceUid;
        this.deviceSecret = deviceSecret;
        this.listener = listener;
    }

    @Override
    public void run() {
        // On success the result must be a String, or the cast throws ClassCastException inside
        // run.
        ResultResponse response = httpInterface.httpInterface.getLanToken(accessToken, deviceUid, deviceSecret);
        if (response.error == null) {
            listener.onGetToken((String) response.result);
        } else {
            listener.onError(response.error);
        }
    }
}
