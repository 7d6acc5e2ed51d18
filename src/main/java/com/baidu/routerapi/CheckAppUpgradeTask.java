package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.AppUpgradeInfo;

/**
 * Same flow as CheckUpgradeTask, but only an int type is passed beyond the credentials.
 */
class CheckAppUpgradeTask extends RequestTask {

    private final String routerId;

    private final String user;

    private final String password;

    private final int type;

    private final IUpgradeListener listener;

    CheckAppUpgradeTask(AsyncBaiduRouterImpl router, String routerId, String user, String password,
            int type, IUpgradeListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.user = user;
        this.password = password;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.checkAppUpgrade(routerId, user, password, type);
        if (r.error == null) {
            // Cast without a null check. Null passes through as null, and any non-AppUpgradeInfo
            // result throws.
            listener.onCheckAppUpgrade((AppUpgradeInfo) r.result);
        } else {
            listener.onError(r.error);
        }
    }

    final AsyncBaiduRouterImpl router;
}
