/*
 * Sends one WifiInfo to setSSIDHide on a router and reports the outcome to an
 * IWifiSettingListener. run() tests for a missing error first. On success it calls onSetSSIDHide
 * with the result cast to Boolean; otherwise it calls onError.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.WifiInfo;

/**
 * Single-WifiInfo counterpart of UpdateWifiInfoTask, with the same argument order and sign
 * last.
 */
class SetSsidHideTask extends RequestTask {

    private final String routerId;

    private final String bduss;

    /**
     * The WifiInfo is held by reference, so its state when run() executes is what gets sent.
     */
    private final WifiInfo wifiInfo;

    private final String sign;

    private final IWifiSettingListener listener;

    SetSsidHideTask(AsyncBaiduRouterImpl router, String routerId, String bduss, final WifiInfo wifiInfo,
            String sign, IWifiSettingListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.bduss = bduss;
        this.wifiInfo = wifiInfo;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.setSSIDHide(routerId, bduss, wifiInfo, sign);
        if (r.error == null) {
            listener.onSetSSIDHide((Boolean) r.result);
        } else {
            listener.onError(r.error);
        }
    }

    final AsyncBaiduRouterImpl router;
}
