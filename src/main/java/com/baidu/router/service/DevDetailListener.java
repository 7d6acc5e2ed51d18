/*
 * Turns one device's detail reply into a ConnectDevice for the inherited listener and posts it
 * through the inherited handler; a null reply gives FAIL with no data.
 */
package com.baidu.router.service;

import com.baidu.router.model.ConnectDevice;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.DeviceInfo;

/**
 * Result of one device's detail (RouterService.getDeviceDetail).
 */
class DevDetailListener extends ServiceBaiduRouterListener<ConnectDevice> {

    private final String mMac;

    DevDetailListener(String mac, IRequestListener<ConnectDevice> listener) {
        super(listener);
        mMac = mac;
    }

    @Override
    public void onGetDevDetail(DeviceInfo info) {
        // When the reply has no MAC, the MAC the request asked about is filled in, so the
        // ConnectDevice still carries one.
        if (info != null && info.mac == null) {
            info.mac = mMac;
        }
        // Built before posting, so the ConnectDevice constructor's wifi address lookup runs on the
        // thread the SDK calls back on.
        final ConnectDevice device = info == null ? null : new ConnectDevice(info);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(device != null ? RequestResult.SUCCESS : RequestResult.FAIL, device);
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
