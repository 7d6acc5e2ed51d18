/*
 * Runs an upgrade check through baiduRouter.checkUpgrade and reports it to an IUpgradeListener.
 * The constructor stores nine request values. run() passes them to checkUpgrade in constructor
 * order, then calls onCheckUpgrade with the result cast to UpgradeInfo when there is no error, or
 * onError with the error.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.UpgradeInfo;

class CheckUpgradeTask extends RequestTask {

    private final String routerId;

    private final String user;

    private final String password;

    private final int type;

    private final String model;

    private final int version;

    private final String hardwareVersion;

    private final int channel;

    private final int flags;

    private final IUpgradeListener listener;

    CheckUpgradeTask(AsyncBaiduRouterImpl router, String routerId, String user, String password,
            int type, String model, int version, String hardwareVersion, int channel, int flags,
            IUpgradeListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.user = user;
        this.password = password;
        this.type = type;
        this.model = model;
        this.version = version;
        this.hardwareVersion = hardwareVersion;
        this.channel = channel;
        this.flags = flags;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The nine values go in exactly the stored order. type, version, channel and flags are all
        // ints, so swapping two of them here would still compile and would send wrong values.
        BaiduResponse response = router.baiduRouter.checkUpgrade(routerId, user, password,
                type, model, version, hardwareVersion, channel, flags);
        if (response.error == null) {
            listener.onCheckUpgrade((UpgradeInfo) response.result);
        } else {
            listener.onError(response.error);
        }
    }

    final AsyncBaiduRouterImpl router;
}
