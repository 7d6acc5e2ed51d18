package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Starts a hardware version update using only the credentials. No target version is passed.
 */
class UpdateRouterHardwareVersionTask extends RequestTask {

    private final String routerId;

    private final String user;

    private final String password;

    private final IUpgradeListener listener;

    UpdateRouterHardwareVersionTask(AsyncBaiduRouterImpl router, String routerId, String user,
            final String password, IUpgradeListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.user = user;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.updateRouterHardwareVersion(routerId, user, password);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            Boolean rs = null;
            if (r.result != null) {
                // rs stays null when the call reports no error and no result.
                rs = (Boolean)r.result;
            }
            listener.onUpgradeRouterVersion(rs);
        }
    }

    final AsyncBaiduRouterImpl router;
}
