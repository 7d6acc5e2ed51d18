/*
 * Fetches the list of devices on a router and reports it to a BaiduRouterListener. run() calls
 * getDevList with routerId, bduss and sign. It then calls onError when the response has an error,
 * or onGetDevList with the result as a raw List, null when there is no result.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

import java.util.List;

class GetDevListTask extends RequestTask {

    private final String routerId;

    private final String bduss;

    private final String sign;

    private final BaiduRouterListener listener;

    GetDevListTask(AsyncBaiduRouterImpl router, String routerId, String bduss,
            String sign, BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.bduss = bduss;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.getDevList(routerId, bduss, sign);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            List devList = null;
            if (r.result != null) {
                devList = (List)r.result;
            }
            listener.onGetDevList(devList);
        }
    }

    final AsyncBaiduRouterImpl router;
}
