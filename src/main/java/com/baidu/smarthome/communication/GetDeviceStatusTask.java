/*
 * Reads device status as a queued task, choosing on each run between direct LAN access to the
 * router and the cloud service. It reads the router device id from the shared
 * AsyncHttpInterfaceImpl and asks whether that router is reachable on the LAN. It then builds a
 * fresh HttpInterface for the chosen path and reports the status list or the error to the
 * listener.
 */
package com.baidu.smarthome.communication;

import android.text.TextUtils;

import com.baidu.router.util.Assert;
import com.baidu.smarthome.communication.internal.task.RequestTask;
import com.baidu.smarthome.communication.listener.CommonListener;

import java.util.List;

class GetDeviceStatusTask extends RequestTask {
    final AsyncHttpInterfaceImpl httpInterface;
    final String         accessToken;
    final String         deviceUid;
    final String         deviceSecret;
    final int            pageSize;
    final String         filter;
    final CommonListener listener;

    GetDeviceStatusTask(AsyncHttpInterfaceImpl httpInterface, String accessToken, String deviceUid, String deviceSecret, int pageSize,
            String filter, CommonListener listener) {
        super();
        this.httpInterface = httpInterface;
        this.accessToken = accessToken;
        this.deviceUid = deviceUid;
        this.deviceSecret = deviceSecret;
        this.pageSize = pageSize;
        this.filter = filter;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The router id must be set on the shared object before this task runs. An empty or null
        // value is rejected by the assertion check.
        String devId = httpInterface.routerDevId.get();
        Assert.assertTrue(!TextUtils.isEmpty(devId), "router device id is empty");
        // 首先判定是否为LAN环境访问，LAN环境优先使用LAN
        ResultResponse result = httpInterface.httpInterface.checkIsLanFast(devId);

        HttpInterface impl;
        // A failed LAN check is handled the same as a negative answer: both fall back to the cloud
        // implementation.
        if (result.error == null) {
            if ((Boolean) result.result) {
                impl = new RouterHttpImp(devId); // lan
            } else {
                impl = new HttpInterfaceImpl(); // cloud
            }
        } else {
            impl = new HttpInterfaceImpl(); // cloud
        }

        // The same arguments are sent whichever implementation was picked.
        ResultResponse response = impl.getDeviceStatus(accessToken, deviceUid, deviceSecret, pageSize, filter);
        if (response.error == null) {
            listener.onGetDeviceStatus((List) response.result);
        } else {
            listener.onError(response.error);
        }
    }
}
