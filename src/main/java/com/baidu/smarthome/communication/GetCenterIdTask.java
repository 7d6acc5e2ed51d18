/*
 * Looks up the center ID for one device uid as a queued request task. run calls the shared
 * synchronous interface and passes either the CenterIDInfo result or the error to the listener.
 */
package com.baidu.smarthome.communication;

import com.baidu.smarthome.communication.internal.task.RequestTask;
import com.baidu.smarthome.communication.listener.CommonListener;
import com.baidu.smarthome.communication.model.CenterIDInfo;

class GetCenterIdTask extends RequestTask {
    final AsyncHttpInterfaceImpl httpInterface;
    final String         deviceUid;
    final CommonListener listener;

    GetCenterIdTask(AsyncHttpInterfaceImpl httpInterface, String deviceUid, CommonListener listener) {
        super();
        this.httpInterface = httpInterface;
        this.deviceUid = deviceUid;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only the device uid is sent here, with no token or secret. A non-null error wins even if
        // a result is also present.
        ResultResponse response = httpInterface.httpInterface.getCenterId(deviceUid);
        if (response.error == null) {
            listener.onGetCenterId((CenterIDInfo) response.result);
        } else {
            listener.onError(response.error);
        }
    }
}
