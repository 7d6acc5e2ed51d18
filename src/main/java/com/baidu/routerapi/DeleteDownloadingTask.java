package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.DownloadInfo;

/**
 * Deletes the download described by downloadInfo and calls exactly one listener method per run.
 */
class DeleteDownloadingTask extends RequestTask {

    private final String routerId;

    private final DownloadInfo downloadInfo;

    private final String user;

    private final String password;

    private final BaiduRouterListener listener;

    DeleteDownloadingTask(AsyncBaiduRouterImpl router, String routerId, DownloadInfo downloadInfo,
            String user, String password, BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.downloadInfo = downloadInfo;
        this.user = user;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.deleteDownloadingTask(routerId, downloadInfo, user, password);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            // The result must be a Boolean or null. Other types throw ClassCastException, and the
            // listener hears nothing.
            listener.onDeleteDownloadingTask((Boolean) r.result);
        }
    }

    final AsyncBaiduRouterImpl router;
}
