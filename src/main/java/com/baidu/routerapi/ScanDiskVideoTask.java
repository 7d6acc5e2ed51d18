/*
 * Asks baiduRouter to scan a router's disk for videos and reports to a BaiduRouterListener:
 * onError when the response has an error, otherwise onScanDiskVideo with the result as a raw List.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

import java.util.List;

/**
 * Takes no password. Only routerId and user reach scanDiskVideo.
 */
class ScanDiskVideoTask extends RequestTask {

    private final String routerId;

    private final String user;

    private final BaiduRouterListener listener;

    ScanDiskVideoTask(AsyncBaiduRouterImpl router, String routerId, String user,
            BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.user = user;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.scanDiskVideo(routerId, user);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            // Casting null is allowed, so a missing result reaches onScanDiskVideo as a null list.
            listener.onScanDiskVideo((List) r.result);
        }
    }

    final AsyncBaiduRouterImpl router;
}
