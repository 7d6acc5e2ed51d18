package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;
import com.baidu.routerapi.model.DownloadInfo;

/**
 * Adds a download. downloadInfo comes before user and password, matching addDownloadingTask's
 * argument order.
 */
class AddDownloadingTaskTask extends RequestTask {

    private final String routerId;

    private final DownloadInfo downloadInfo;

    private final String user;

    private final String password;

    private final BaiduRouterListener listener;

    AddDownloadingTaskTask(AsyncBaiduRouterImpl router, String routerId,
            DownloadInfo downloadInfo, String user, String password,
            BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.downloadInfo = downloadInfo;
        this.user = user;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.addDownloadingTask(routerId, downloadInfo, user, password);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            // Success is reported as the raw Boolean result, which may be null. Other types throw
            // before any callback.
            listener.onAddDownloaingTask((Boolean) r.result);
        }
    }

    final AsyncBaiduRouterImpl router;
}
