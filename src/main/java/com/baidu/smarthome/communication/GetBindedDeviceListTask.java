/*
 * Fetches the list of devices bound to a user as a queued request. The constructor captures the
 * credentials, user id and callback. run then makes the blocking call through the interface held
 * by httpInterface and reports the outcome to the listener.
 */
package com.baidu.smarthome.communication;

import com.baidu.smarthome.communication.internal.task.RequestTask;
import com.baidu.smarthome.communication.listener.CommonListener;

import java.util.List;

class GetBindedDeviceListTask extends RequestTask {
    final AsyncHttpInterfaceImpl httpInterface;
    final String         accessToken;
    final String         deviceUid;
    final String         deviceSecret;
    final String         userId;
    final CommonListener listener;

    GetBindedDeviceListTask(AsyncHttpInterfaceImpl httpInterface, String accessToken, String deviceUid, String deviceSecret, String userId,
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
        // Only a null error counts as success. The result is then passed on as a raw List, with no
        // type or null check.
        ResultResponse response = httpInterface.httpInterface.getBindedDeviceList(accessToken, deviceUid, deviceSecret, userId);
        if (response.error == null) {
            listener.onGetBindedDeviceList((List) response.result);
        } else {
            listener.onError(response.error);
        }
    }
}
