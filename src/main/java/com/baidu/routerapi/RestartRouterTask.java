/*
 * Follows the same flow as ResetRouterTask but calls restartRouter and reports through
 * onRestartRouter. An error goes to onError; otherwise the listener gets the result as a Boolean,
 * or null when absent.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

class RestartRouterTask extends RequestTask {

    private final String routerId;

    private final String bduss;

    private final String sign;

    private final BaiduRouterListener listener;

    RestartRouterTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
            BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.bduss = bduss;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.restartRouter(routerId, bduss, sign);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            Boolean rs = null;
            if (r.result != null) {
                rs = (Boolean)r.result;
            }
            // The listener can receive TRUE, FALSE or null, and null only when the response has
            // neither error nor result.
            listener.onRestartRouter(rs);
        }
    }


    final AsyncBaiduRouterImpl router;
}
