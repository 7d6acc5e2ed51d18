package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.WifiInfo;

/**
 * The argument order here is user, wifiInfos, password, unlike tasks that take password right
 * after user.
 */
class UpdateWifiInfoTask extends RequestTask {

    private final String routerId;

    private final String user;

    private final WifiInfo[] wifiInfos;

    private final String password;

    private final IWifiSettingListener listener;

    UpdateWifiInfoTask(AsyncBaiduRouterImpl router, String routerId, String user,
            final WifiInfo[] wifiInfos, String password, IWifiSettingListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.user = user;
        // The array is kept by reference, not copied. Changes made to it before run executes are
        // sent.
        this.wifiInfos = wifiInfos;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.updateWifiInfo(routerId, user, wifiInfos, password);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            Boolean rs = null;
            if (r.result != null) {
                rs = (Boolean)r.result;
            }
            listener.onSetWifiInfo(rs);
        }
    }

    final AsyncBaiduRouterImpl router;
}
