/*
 * Takes the router client's vendor lookup reply and records each vendor in the shared
 * DeviceVendorManger singleton. The listener is told only whether the round finished: true with
 * SUCCESS, or false with the converted error.
 */
package com.baidu.router.service;

import com.baidu.router.devicemanager.DeviceVendorManger;
import com.baidu.router.model.DeviceVendor;
import com.baidu.router.util.RouterUtil;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.DeviceVendorInfo;

import java.util.List;

/**
 * Result of looking up device vendors (RouterService.getDeviceVendor): each vendor found goes into
 * DeviceVendorManger and its MAC prefix leaves the list still to fetch.
 */
class DeviceVendorListener extends ServiceBaiduRouterListener<Boolean> {

    DeviceVendorListener(IRequestListener<Boolean> listener) {
        super(listener);
    }

    @Override
    public void onGetDeviceVendor(List<DeviceVendorInfo> list) {
        DeviceVendorManger manager = DeviceVendorManger.getInstance();
        if (list != null) {
            for (DeviceVendorInfo info : list) {
                // The record and the removal both use the prefix from getMacAddrPrefix, so the key
                // that is added is the same key struck off the to-fetch list.
                String prefix = RouterUtil.getMacAddrPrefix(info.mac);
                manager.addDeviceVendorInfo(new DeviceVendor(prefix, info.small_logo_url,
                        info.android_big_logo_url, info.android_bg));
                manager.removeUnFetchedMacPrefix(prefix);
            }
        }
        // Only a flag is passed on; the vendor records themselves stay in DeviceVendorManger.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(RequestResult.SUCCESS, true);
            }
        });
    }

    @Override
    public void onError(RouterError error) {
        final RequestResult result = new CommonConvertSdkError().convert(error);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(result, false);
            }
        });
    }
}
