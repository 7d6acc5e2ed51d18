/*
 * Asks baiduRouter to update a router's version through updateRouterHardwareVersion, using
 * routerId, bduss and sign, and reports to an IUpgradeListener. An error goes to onError;
 * otherwise onUpgradeRouterVersion gets the result cast to Boolean, or null when the response has
 * none.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

class UpdateRouterHardwareVersionTask extends RequestTask {

    private final String routerId;

    private final String bduss;

    private final String sign;

    /**
     * Results go through IUpgradeListener, the same listener type used by the upgrade-check and
     * version tasks.
     */
    private final IUpgradeListener listener;

    UpdateRouterHardwareVersionTask(AsyncBaiduRouterImpl router, String routerId, String bduss,
            final String sign, IUpgradeListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.bduss = bduss;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.updateRouterHardwareVersion(routerId, bduss, sign);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            Boolean rs = null;
            if (r.result != null) {
                rs = (Boolean)r.result;
            }
            listener.onUpgradeRouterVersion(rs);
        }
    }

    final AsyncBaiduRouterImpl router;
}
