/*
 * Deletes a downloaded file on the router through baiduRouter and reports to a
 * BaiduRouterListener. run() sends routerId, downloadInfo, bduss and sign, then calls onError if
 * the response has an error, otherwise onDeleteDownloadedFile with the result cast to Boolean.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.DownloadInfo;

class DeleteDownloadedFileTask extends RequestTask {

    private final String routerId;

    private final DownloadInfo downloadInfo;

    private final String bduss;

    private final String sign;

    private final BaiduRouterListener listener;

    DeleteDownloadedFileTask(AsyncBaiduRouterImpl router, String routerId, DownloadInfo downloadInfo,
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
        BaiduResponse response = router.baiduRouter.deleteDownloadedFile(routerId, downloadInfo, bduss, sign);
        if (response.error != null) {
            listener.onError(response.error);
        } else {
            // A null result becomes a null Boolean, and a result of another type throws
            // ClassCastException here.
            listener.onDeleteDownloadedFile((Boolean) response.result);
        }
    }

    final AsyncBaiduRouterImpl router;
}
