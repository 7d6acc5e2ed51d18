/*
 * Answers whether the account is bound to one router by scanning the SDK's bound router list for
 * that router's id, and reports the outcome to the inherited listener through the inherited
 * handler.
 */
package com.baidu.router.service;

import com.baidu.router.model.DeviceData;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.RouterInfo;

import java.util.List;

/**
 * Result of RouterService.isBindRouter: SUCCESS with the router when the account's bound routers
 * include the one asked about, otherwise FAIL.
 */
class BindedRouterListener extends ServiceBaiduRouterListener<DeviceData.DeviceInfo> {

    private final String mRouterId;

    BindedRouterListener(String routerId, IRequestListener<DeviceData.DeviceInfo> listener) {
        super(listener);
        mRouterId = routerId;
    }

    @Override
    public void onGetBindedRouterList(List<RouterInfo> list) {
        // Ids are matched ignoring case, and the first match wins: asking for "abc123" finds a
        // router listed as "ABC123". A null list, an empty list or no match leaves found null,
        // which gives FAIL.
        DeviceData.DeviceInfo found = null;
        if (list != null) {
            for (RouterInfo info : list) {
                if (info.deviceId != null && info.deviceId.equalsIgnoreCase(mRouterId)) {
                    found = new DeviceData.DeviceInfo(info.deviceId, info.deviceName);
                    break;
                }
            }
        }
        // Copied to a final local so the posted Runnable can read it.
        final DeviceData.DeviceInfo deviceInfo = found;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(deviceInfo != null ? RequestResult.SUCCESS : RequestResult.FAIL, deviceInfo);
            }
        });
    }

    @Override
    public void onError(RouterError error) {
        // Converted before posting, so the Runnable only delivers the result; the data is null on
        // every error.
        final RequestResult result = new CommonConvertSdkError().convert(error);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(result, null);
            }
        });
    }
}
