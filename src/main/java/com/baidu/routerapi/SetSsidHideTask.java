package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.WifiInfo;

/**
 * Single-WifiInfo counterpart of UpdateWifiInfoTask, with the same argument order and password
 * last.
 */
class SetSsidHideTask extends RequestTask {

    private final String routerId;

    private final String user;

    private final WifiInfo wifiInfo;

    private final String password;

    private final IWifiSettingListener listener;

    SetSsidHideTask(AsyncBaiduRouterImpl router, String routerId, String user, final WifiInfo wifiInfo,
            String password, IWifiSettingListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.user = user;
        this.wifiInfo = wifiInfo;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.setSSIDHide(routerId, user, wifiInfo, password);
        if (r.error == null) {
            // A null result is forwarded as null. A non-Boolean result throws before any callback.
            listener.onSetSSIDHide((Boolean) r.result);
        } else {
            listener.onError(r.error);
        }
    }

    final AsyncBaiduRouterImpl router;
}
