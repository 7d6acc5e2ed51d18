/*
 * Callback delivering the device list fetched for a router.
 */
package com.baidu.router.device;

import com.baidu.routerapi.model.RouterInfo;

import java.util.List;

public interface IOnGetDevices {
    public void onGetDevices(IVirtualWifi router, List<RouterInfo> devices);
}
