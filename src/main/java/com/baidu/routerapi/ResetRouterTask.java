/*
 * Asks baiduRouter to reset a router and reports to a BaiduRouterListener. run() passes routerId,
 * bduss and sign. On an error it calls onError; otherwise it calls onResetRouter with the result
 * cast to Boolean, or null when the response has none.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

class ResetRouterTask extends RequestTask {

    private final String routerId;

    private final String bduss;

    private final String sign;

    private final BaiduRouterListener listener;

    ResetRouterTask(AsyncBaiduRouterImpl router, String routerId, String bduss, final String sign,
            BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.bduss = bduss;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.resetRouter(routerId, bduss, sign);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            Boolean rs = null;
            if (r.result != null) {
                rs = (Boolean)r.result;
            }
            // A null value here means no error and no result, which differs from Boolean.FALSE.
            listener.onResetRouter(rs);
        }
    }


    final AsyncBaiduRouterImpl router;
}
