/*
 * Asks baiduRouter, synchronously, whether a newer app build exists for the given router and
 * reports to an IUpgradeListener. run() forwards routerId, pkgName, versionName and versionCode in
 * that order. It then calls onCheckAppUpgrade with the result cast to AppUpgradeInfo when error is
 * null, or onError otherwise.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.AppUpgradeInfo;

/**
 * Same flow as CheckUpgradeTask, for the app: its package name, version name and version code
 * go with the router id.
 */
class CheckAppUpgradeTask extends RequestTask {

    private final String routerId;

    private final String pkgName;

    private final String versionName;

    private final int versionCode;

    private final IUpgradeListener listener;

    CheckAppUpgradeTask(AsyncBaiduRouterImpl router, String routerId, String pkgName, String versionName,
            int versionCode, IUpgradeListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.pkgName = pkgName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.checkAppUpgrade(routerId, pkgName, versionName, versionCode);
        if (r.error == null) {
            // Success is judged only by error being null, so a null result is passed on as null.
            listener.onCheckAppUpgrade((AppUpgradeInfo) r.result);
        } else {
            listener.onError(r.error);
        }
    }

    final AsyncBaiduRouterImpl router;
}
