/*
 * Turns the router client's device list into ConnectDevice objects and reports them to the
 * request's listener by posting through the inherited mUiHandler. An error is converted to a
 * RequestResult and reported with no data.
 */
package com.baidu.router.service;

import com.baidu.router.model.ConnectDevice;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the connected-device list (RouterService.getDeviceList).
 */
class DevListListener extends ServiceBaiduRouterListener<List<ConnectDevice>> {

    DevListListener(IRequestListener<List<ConnectDevice>> listener) {
        super(listener);
    }

    @Override
    public void onGetDevList(List<DeviceInfo> list) {
        // A null list from the router yields an empty list with SUCCESS, so on success the
        // listener never gets null.
        final List<ConnectDevice> devices = new ArrayList<ConnectDevice>();
        if (list != null) {
            for (DeviceInfo info : list) {
                devices.add(new ConnectDevice(info));
            }
        }
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(RequestResult.SUCCESS, devices);
            }
        });
    }

    @Override
    public void onError(RouterError error) {
        final RequestResult result = new CommonConvertSdkError().convert(error);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(result, null);
            }
        });
    }
}
