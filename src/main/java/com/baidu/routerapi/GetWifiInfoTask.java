/*
 * Reads a router's WifiInfo list and reports it to an IWifiSettingListener. run() calls
 * getWifiInfo with routerId, bduss and sign. An error goes to onError; otherwise onGetWifiInfo
 * gets the result as a raw List, or null when absent.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

import java.util.List;

class GetWifiInfoTask extends RequestTask {

    private final String routerId;

    private final String bduss;

    private final String sign;

    private final IWifiSettingListener listener;

    GetWifiInfoTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
            IWifiSettingListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.bduss = bduss;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.getWifiInfo(routerId, bduss, sign);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            List li = null;
            if (r.result != null) {
                // The raw List leaves element types unchecked here, so a wrong element type fails
                // only where the listener reads it.
                li = (List)r.result;
            }
            listener.onGetWifiInfo(li);
        }
    }


    final AsyncBaiduRouterImpl router;
}
