package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

import java.util.List;

/**
 * Fetches the device list. If error and result are both set, only onError is called.
 */
class GetDevListTask extends RequestTask {

    private final String routerId;

    private final String user;

    private final String password;

    private final BaiduRouterListener listener;

    GetDevListTask(AsyncBaiduRouterImpl router, String routerId, String user,
            String password, BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.user = user;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.getDevList(routerId, user, password);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            List devList = null;
            if (r.result != null) {
                // The raw List is passed by reference. A null result arrives as null.
                devList = (List)r.result;
            }
            listener.onGetDevList(devList);
        }
    }

    final AsyncBaiduRouterImpl router;
}
