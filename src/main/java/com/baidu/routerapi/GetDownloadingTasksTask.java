/*
 * Lists the downloads in progress on a router and reports them to a BaiduRouterListener. run()
 * calls getDownloadingTask, singular, with routerId, bduss and sign. It then reports onError on an
 * error, or onGetDownloadingTask with the result as a raw List.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

import java.util.List;

class GetDownloadingTasksTask extends RequestTask {

    private final String routerId;

    private final String bduss;

    private final String sign;

    private final BaiduRouterListener listener;

    GetDownloadingTasksTask(AsyncBaiduRouterImpl router, String routerId, String bduss,
            String sign, BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.bduss = bduss;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.getDownloadingTask(routerId, bduss, sign);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            List downloadList = null;
            if (r.result != null) {
                downloadList = (List)r.result;
            }
            // A response with no error and no result yields a null list here, not an empty one.
            listener.onGetDownloadingTask(downloadList);
        }
    }

    final AsyncBaiduRouterImpl router;
}
