/*
 * Fetches the router list from getUnBindedRouterList, which takes no arguments, and hands the
 * result to onGetUnBindedRouterList.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

import java.util.List;

class GetUnbindedRouterListTask extends RequestTask {

    private final BaiduRouterListener listener;

    GetUnbindedRouterListTask(AsyncBaiduRouterImpl router,
            BaiduRouterListener listener) {
        this.router = router;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.getUnBindedRouterList();
        // Casting null is allowed, so a missing result reaches the listener as a null list.
        List list = (List)r.result;
        listener.onGetUnBindedRouterList(list);
    }

    final AsyncBaiduRouterImpl router;
}
