/*
 * Stops an active download on a router through stopDownloadingTask and reports to a
 * BaiduRouterListener. run() passes routerId, downloadInfo, bduss and sign. It then calls onError
 * on an error, or onStopDownloadingTask with the result cast to Boolean.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.DownloadInfo;

class StopDownloadingTask extends RequestTask {

    private final String routerId;

    /**
     * The DownloadInfo is held by reference, so the request carries its state as of when run()
     * executes.
     */
    private final DownloadInfo downloadInfo;

    private final String bduss;

    private final String sign;

    private final BaiduRouterListener listener;

    StopDownloadingTask(AsyncBaiduRouterImpl router, String routerId, DownloadInfo downloadInfo,
            String bduss, String sign,
            BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.downloadInfo = downloadInfo;
        this.bduss = bduss;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.stopDownloadingTask(routerId, downloadInfo, bduss, sign);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            listener.onStopDownloadingTask((Boolean) r.result);
        }
    }

    final AsyncBaiduRouterImpl router;
}
