package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

import java.util.List;

/**
 * Fetches the device list. If error and result are both set, only onError is called.
 */
class GetDevListTask extends RequestTask {

    private final String ip;

    private final String user;

    private final String password;

    private final BaiduRouterListener listener;

    GetDevListTask(AsyncBaiduRouterImpl router, String ip, String user,
            String password, BaiduRouterListener listener) {
        this.router = router;
        this.ip = ip;
        this.user = user;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.getDevList(ip, user, password);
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
