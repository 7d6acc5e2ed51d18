/*
 * Disk view for one device id: listener registration for disk info, and diskMayDirty calls taking
 * a router API, bduss and sign, optionally with an extra listener.
 */
package com.baidu.router.device;

import com.baidu.routerapi.AsyncBaiduRouter;

public interface IWifiDisk {
    void registListenner(IDiskListenner listener);

    void unregistListenner(IDiskListenner listener);

    void diskMayDirty(AsyncBaiduRouter baiduRouterApi, String bduss, String sign);

    void diskMayDirty(AsyncBaiduRouter baiduRouterApi, String bduss, String sign,
            IDiskListenner listener);

    void setDeviceId(String deviceId);

    String getDeviceId();
}
