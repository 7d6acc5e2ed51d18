/*
 * Asks for the latest version information for the given model and reports it to an
 * IUpgradeListener. run() calls getLatestedVersion with routerId, user, password and model. An
 * error goes to onError; otherwise onGetRouterNewVersion receives the result cast to
 * LatestedHWVersionInfo, or null when absent.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.LatestedHWVersionInfo;

class GetLatestVersionTask extends RequestTask {

    private final String routerId;

    private final String user;

    private final String password;

    private final String model;

    private final IUpgradeListener listener;

    GetLatestVersionTask(AsyncBaiduRouterImpl router, String routerId, String user, String password,
            String model, IUpgradeListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.user = user;
        this.password = password;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.getLatestedVersion(routerId, user, password, model);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            LatestedHWVersionInfo li = null;
            if (r.result != null) {
                li = (LatestedHWVersionInfo) r.result;
            }
            // This task reports through onGetRouterNewVersion, while GetRouterHardwareVersionTask
            // uses onGetRouterCurrentVersion on the same listener type.
            listener.onGetRouterNewVersion(li);
        }
    }

    final AsyncBaiduRouterImpl router;
}
