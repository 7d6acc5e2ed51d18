/*
 * Router that lists its devices either through a callback or as a direct return.
 */
package com.baidu.router.device;

import com.baidu.routerapi.model.RouterInfo;

import java.util.List;

public interface IVirtualWifi {

    public void asyncGetDevices(IOnGetDevices listener);

    // synchronous
    public List<RouterInfo> getDevices();
}
