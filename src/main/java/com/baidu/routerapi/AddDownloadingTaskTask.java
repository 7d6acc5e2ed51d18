/*
 * Runs one add-download request through the synchronous baiduRouter held by the router and reports
 * the outcome to a BaiduRouterListener. The constructor only stores its arguments. run() makes the
 * call and then makes one listener call: onError when the response carries an error,
 * onAddDownloadingTask otherwise.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.DownloadInfo;

/**
 * Adds a download. downloadInfo comes before bduss and sign, matching addDownloadingTask's
 * argument order.
 */
class AddDownloadingTaskTask extends RequestTask {

    private final String routerId;

    private final DownloadInfo downloadInfo;

    private final String bduss;

    private final String sign;

    private final BaiduRouterListener listener;

    AddDownloadingTaskTask(AsyncBaiduRouterImpl router, String routerId,
            DownloadInfo downloadInfo, String bduss, String sign,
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
        BaiduResponse r = router.baiduRouter.addDownloadingTask(routerId, downloadInfo, bduss, sign);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            // A null result arrives as a null Boolean, and a result of any other type throws
            // ClassCastException here.
            listener.onAddDownloadingTask((Boolean) r.result);
        }
    }

    final AsyncBaiduRouterImpl router;
}
