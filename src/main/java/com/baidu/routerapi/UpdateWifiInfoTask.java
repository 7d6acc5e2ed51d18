/*
 * Writes an array of WifiInfo settings to a router through updateWifiInfo and reports to an
 * IWifiSettingListener. run() calls onError when the response has an error. Otherwise it calls
 * onSetWifiInfo with the result cast to Boolean, or null when absent.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.WifiInfo;

/**
 * The argument order here is bduss, wifiInfos, sign, unlike tasks that take sign right
 * after bduss.
 */
class UpdateWifiInfoTask extends RequestTask {

    private final String routerId;

    private final String bduss;

    /**
     * The array is held by reference and not copied, so changes to it or its elements before run()
     * executes are what get sent.
     */
    private final WifiInfo[] wifiInfos;

    private final String sign;

    private final IWifiSettingListener listener;

    UpdateWifiInfoTask(AsyncBaiduRouterImpl router, String routerId, String bduss,
            final WifiInfo[] wifiInfos, String sign, IWifiSettingListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.bduss = bduss;
        this.wifiInfos = wifiInfos;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.updateWifiInfo(routerId, bduss, wifiInfos, sign);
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
