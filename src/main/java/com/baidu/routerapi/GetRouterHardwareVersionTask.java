package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.HardWareInfo;

/**
 * Reads the current hardware version and reports it through
 * IUpgradeListener.onGetRouterCurrentVersion.
 */
class GetRouterHardwareVersionTask extends RequestTask {

    private final String routerId;

    private final String user;

    private final String password;

    private final IUpgradeListener listener;

    GetRouterHardwareVersionTask(AsyncBaiduRouterImpl router, String routerId, String user,
            String password, IUpgradeListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.user = user;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.getRouterHardwareVersion(routerId, user, password);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            HardWareInfo hwi = null;
            if (r.result != null) {
                // Only a HardWareInfo or null is accepted. Other types throw ClassCastException.
                hwi = (HardWareInfo)r.result;
            }
            listener.onGetRouterCurrentVersion(hwi);
        }
    }

    final AsyncBaiduRouterImpl router;
}
