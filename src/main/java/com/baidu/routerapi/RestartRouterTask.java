package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Restarts the router. Same flow as ResetRouterTask, differing only in the call and callback.
 */
class RestartRouterTask extends RequestTask {

    private final String routerId;

    private final String user;

    private final String password;

    private final BaiduRouterListener listener;

    RestartRouterTask(AsyncBaiduRouterImpl router, String routerId, String user, String password,
            BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.user = user;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.restartRouter(routerId, user, password);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            Boolean rs = null;
            if (r.result != null) {
                // A non-Boolean result throws here, and neither callback runs.
                rs = (Boolean)r.result;
            }
            listener.onRestartRouter(rs);
        }
    }


    final AsyncBaiduRouterImpl router;
}
