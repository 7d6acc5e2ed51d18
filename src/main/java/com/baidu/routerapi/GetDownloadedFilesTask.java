/*
 * Lists the files the router reports as downloaded and passes them to a BaiduRouterListener. run()
 * calls getDownloadedFiles with routerId, bduss and sign. It then reports onError on an error, or
 * onGetDownloadedFiles with the result as a raw List.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

import java.util.List;

class GetDownloadedFilesTask extends RequestTask {

    private final String routerId;

    private final String bduss;

    private final String sign;

    private final BaiduRouterListener listener;

    GetDownloadedFilesTask(AsyncBaiduRouterImpl router, String routerId, String bduss,
            String sign, BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.bduss = bduss;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse response = router.baiduRouter.getDownloadedFiles(routerId, bduss, sign);
        if (response.error != null) {
            listener.onError(response.error);
        } else {
            List downloadList = null;
            if (response.result != null) {
                downloadList = (List)response.result;
            }
            // When the response has neither error nor result, the listener still gets this
            // callback, with a null list.
            listener.onGetDownloadedFiles(downloadList);
        }
    }

    final AsyncBaiduRouterImpl router;
}
