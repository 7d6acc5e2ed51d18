/*
 * Renames a device as a queued request. The constructor captures the credentials, the new name and
 * the callback, and run sends the update through the shared synchronous interface.
 */
package com.baidu.smarthome.communication;

import com.baidu.smarthome.communication.internal.task.RequestTask;
import com.baidu.smarthome.communication.listener.CommonListener;

class UpdateDeviceNameTask extends RequestTask {
    final AsyncHttpInterfaceImpl httpInterface;
    final String         accessToken;
    final String         deviceUid;
    final String         deviceSecret;
    final String         newName;
    final CommonListener listener;

    UpdateDeviceNameTask(AsyncHttpInterfaceImpl httpInterface, String accessToken, String deviceUid, String deviceSecret, String newName,
            CommonListener listener) {
        super();
        this.httpInterface = httpInterface;
        this.accessToken = accessToken;
        this.deviceUid = deviceUid;
        this.deviceSecret = deviceSecret;
        this.newName = newName;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Success carries no data, so the listener gets a bare onUpdateDeviceName call and any
        // result in the response is ignored. A non-null error goes to onError instead.
        ResultResponse response = httpInterface.httpInterface.updateDeviceName(accessToken, deviceUid, deviceSecret, newName);
        if (response.error == null) {
            listener.onUpdateDeviceName();
        } else {
            listener.onError(response.error);
        }
    }

}
