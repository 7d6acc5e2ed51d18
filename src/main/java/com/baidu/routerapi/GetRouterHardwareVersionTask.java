/*
 * Fetches a router's HardWareInfo record and reports it to an IUpgradeListener. run() calls
 * getRouterHardwareVersion with routerId, bduss and sign. An error goes to onError; otherwise
 * onGetRouterCurrentVersion gets the HardWareInfo, or null when absent.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.HardWareInfo;

class GetRouterHardwareVersionTask extends RequestTask {

    private final String routerId;

    private final String bduss;

    private final String sign;

    /**
     * This is an IUpgradeListener, not a BaiduRouterListener, so the result goes out through the
     * upgrade callbacks.
     */
    private final IUpgradeListener listener;

    GetRouterHardwareVersionTask(AsyncBaiduRouterImpl router, String routerId, String bduss,
            String sign, IUpgradeListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.bduss = bduss;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.getRouterHardwareVersion(routerId, bduss, sign);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            HardWareInfo hwi = null;
            if (r.result != null) {
                hwi = (HardWareInfo)r.result;
            }
            listener.onGetRouterCurrentVersion(hwi);
        }
    }

    final AsyncBaiduRouterImpl router;
}
