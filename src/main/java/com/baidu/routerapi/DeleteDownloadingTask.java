/*
 * Removes an active download on the router through baiduRouter and reports to a
 * BaiduRouterListener. run() passes downloadInfo before bduss and sign. It then reports onError on
 * an error, or onDeleteDownloadingTask with the result cast to Boolean.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.DownloadInfo;

class DeleteDownloadingTask extends RequestTask {

    private final String routerId;

    private final DownloadInfo downloadInfo;

    private final String bduss;

    private final String sign;

    private final BaiduRouterListener listener;

    DeleteDownloadingTask(AsyncBaiduRouterImpl router, String routerId, DownloadInfo downloadInfo,
            String bduss, String sign, BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.downloadInfo = downloadInfo;
        this.bduss = bduss;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.deleteDownloadingTask(routerId, downloadInfo, bduss, sign);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            // Error is checked first, so this cast runs only when error is null, and a null result
            // gives a null Boolean.
            listener.onDeleteDownloadingTask((Boolean) r.result);
        }
    }

    final AsyncBaiduRouterImpl router;
}
