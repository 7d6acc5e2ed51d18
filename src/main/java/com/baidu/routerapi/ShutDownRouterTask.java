/*
 * Runs one shutdown request on a dispatcher thread: run calls the router API synchronously and
 * reports to the listener exactly once, as onError when the response carries an error, else as
 * onShutDownRouter.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Shuts the router down. Same flow as RestartRouterTask, differing only in the call and callback.
 */
class ShutDownRouterTask extends RequestTask {

    private final AsyncBaiduRouterImpl router;

    private final String routerId;

    private final String bduss;

    private final String sign;

    private final BaiduRouterListener listener;

    ShutDownRouterTask(AsyncBaiduRouterImpl router, String routerId, String bduss, String sign,
            BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.bduss = bduss;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.shutDownRouter(routerId, bduss, sign);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            // Boolean.TRUE.equals yields false for a null or non-Boolean result, so only an
            // explicit true reports success.
            listener.onShutDownRouter(Boolean.TRUE.equals(r.result));
        }
    }
}
