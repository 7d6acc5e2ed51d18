package com.baidu.router.device;

import com.baidu.routerapi.BaiduRouter;
import com.baidu.routerapi.model.RouterInfo;

import java.util.List;

/**
 * The routers bound to one account, read through the synchronous router API; asyncGetDevices
 * reads them on a thread of its own.
 */
public class XiaoDuWifi implements IVirtualWifi {
    private final BaiduRouter router;
    private final String userName;

    public XiaoDuWifi(BaiduRouter router, String userName) {
        this.router = router;
        this.userName = userName;
    }

    @Override
    public void asyncGetDevices(IOnGetDevices listener) {
        new DeviceListThread(this, listener).start();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<RouterInfo> getDevices() {
        return (List<RouterInfo>) router.getBindedRouterList(userName).result;
    }
}
