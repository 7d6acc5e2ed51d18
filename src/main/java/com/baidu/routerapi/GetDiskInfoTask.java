/*
 * Reads disk information from a router and reports it to a BaiduRouterListener. run() calls
 * getDiskInfo with routerId, bduss and sign. An error goes to onError; otherwise onGetDiskInfo
 * gets the result cast to DiskInfo, or null if the response has none.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.DiskInfo;

class GetDiskInfoTask extends RequestTask {

    private final String routerId;

    private final String bduss;

    private final String sign;

    private final BaiduRouterListener listener;

    GetDiskInfoTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
            final BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.bduss = bduss;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.getDiskInfo(routerId, bduss, sign);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            DiskInfo di = null;
            if (r.result != null) {
                // A result that is not a DiskInfo throws ClassCastException here.
                di = (DiskInfo) r.result;
            }
            listener.onGetDiskInfo(di);
        }
    }

    final AsyncBaiduRouterImpl router;
}
