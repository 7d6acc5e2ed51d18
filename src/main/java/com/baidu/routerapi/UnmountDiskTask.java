/*
 * Unmounts a router's disk through unMountDisk with routerId, bduss and sign. It then calls
 * onError on an error, or onUnMountDisk with the result cast to Boolean.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

class UnmountDiskTask extends RequestTask {

    private final String routerId;

    private final String bduss;

    private final String sign;

    private final BaiduRouterListener listener;

    UnmountDiskTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
            BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.bduss = bduss;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.unMountDisk(routerId, bduss, sign);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            // A null result is passed on as null, and a non-Boolean result throws
            // ClassCastException.
            listener.onUnMountDisk((Boolean) r.result);
        }
    }

    final AsyncBaiduRouterImpl router;
}
