package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

import java.util.List;

/**
 * Takes no password. Only ip and user reach scanDiskVideo.
 */
class ScanDiskVideoTask extends RequestTask {

    private final String ip;

    private final String user;

    private final BaiduRouterListener listener;

    ScanDiskVideoTask(AsyncBaiduRouterImpl router, String ip, String user,
            BaiduRouterListener listener) {
        this.router = router;
        this.ip = ip;
        this.user = user;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.scanDiskVideo(ip, user);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            // A non-List result throws ClassCastException. Null passes through unchanged.
            listener.onSacnDiskVideo((List) r.result);
        }
    }

    final AsyncBaiduRouterImpl router;
}
