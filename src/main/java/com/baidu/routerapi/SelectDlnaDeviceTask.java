/*
 * Selects a DLNA device through baiduRouter.selectDLNADevice. It reports onSelectedDLNAServer with
 * the result cast to Boolean, or onError when the response has an error.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Like ScanDiskVideoTask, this uses only routerId and user and no password.
 */
class SelectDlnaDeviceTask extends RequestTask {

    private final String routerId;

    private final String user;

    private final BaiduRouterListener listener;

    SelectDlnaDeviceTask(AsyncBaiduRouterImpl router, String routerId, String user,
            BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.user = user;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.selectDLNADevice(routerId, user);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            // A null result reaches the listener as a null Boolean, and a non-Boolean result
            // throws ClassCastException.
            listener.onSelectedDLNAServer((Boolean) r.result);
        }
    }

    final AsyncBaiduRouterImpl router;
}
