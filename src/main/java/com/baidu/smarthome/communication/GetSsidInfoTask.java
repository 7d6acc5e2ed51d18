/*
 * Fetches SSID information for a device and user as a queued request. It uses the credentials
 * captured at construction and the shared synchronous interface in httpInterface, then forwards
 * the list or the error to the listener.
 */
package com.baidu.smarthome.communication;

import com.baidu.smarthome.communication.internal.task.RequestTask;
import com.baidu.smarthome.communication.listener.CommonListener;

import java.util.List;

class GetSsidInfoTask extends RequestTask {
    final AsyncHttpInterfaceImpl httpInterface;
    final String         accessToken;
    final String         deviceUid;
    final String         deviceSecret;
    final String         userId;
    final CommonListener listener;

    GetSsidInfoTask(AsyncHttpInterfaceImpl httpInterface, String accessToken, String deviceUid, String deviceSecret, String userId,
            CommonListener listener) {
        super();
        this.httpInterface = httpInterface;
        this.accessToken = accessToken;
        this.deviceUid = deviceUid;
        this.deviceSecret = deviceSecret;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Success is judged only by a null error. The result is handed on as a raw List without a
        // type or null check.
        ResultResponse response = httpInterface.httpInterface.getSSIDInfo(accessToken, deviceUid, deviceSecret, userId);
        if (response.error == null) {
            listener.onGetSsidInfo((List) response.result);
        } else {
            listener.onError(response.error);
        }
    }

}
