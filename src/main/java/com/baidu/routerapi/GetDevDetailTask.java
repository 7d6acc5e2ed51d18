/*
 * Fetches details of one device on a router and reports them to a BaiduRouterListener. run() calls
 * getDevDetail with routerId, bduss, sign and devId in that order. It then reports onError on an
 * error, or onGetDevDetail with a DeviceInfo that is null when the response has no result.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.DeviceInfo;

class GetDevDetailTask extends RequestTask {

    private final String routerId;

    private final String bduss;

    private final String sign;

    /**
     * devId is the last argument to getDevDetail, after bduss and sign.
     */
    private final String devId;

    private final BaiduRouterListener listener;

    GetDevDetailTask(AsyncBaiduRouterImpl router, String routerId, String bduss,
            String sign, String devId, BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.bduss = bduss;
        this.sign = sign;
        this.devId = devId;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.getDevDetail(routerId, bduss, sign, devId);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            DeviceInfo di = null;
            if (r.result != null) {
                di = (DeviceInfo)r.result;
            }
            listener.onGetDevDetail(di);
        }
    }

    final AsyncBaiduRouterImpl router;
}
