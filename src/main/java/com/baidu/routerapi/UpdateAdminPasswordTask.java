/*
 * Changes a router's admin password through updateRouterAdminPWD and reports to a
 * BaiduRouterListener. run() makes the call, then calls onError when the response has an error.
 * Otherwise it calls onUpdateRouterAdminPWD with the result cast to Boolean, or null when absent.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Holds the bduss, the new and old admin passwords and the sign. All are forwarded unchanged
 * in the order bduss, newPwd, oldPwd, sign.
 */
class UpdateAdminPasswordTask extends RequestTask {

    private final String routerId;

    private final String bduss;

    private final String newPwd;

    private final String oldPwd;

    private final String sign;

    private final BaiduRouterListener listener;

    UpdateAdminPasswordTask(AsyncBaiduRouterImpl router, String routerId, String bduss,
            String newPwd,
            String oldPwd, String sign,
            BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.bduss = bduss;
        this.newPwd = newPwd;
        this.oldPwd = oldPwd;
        this.sign = sign;
        this.listener = listener;
    }

    @Override
    public void run() {
        // newPwd and oldPwd are both Strings, so swapping them here or in the constructor still
        // compiles but sends each password in the other's slot.
        BaiduResponse r = router.baiduRouter.updateRouterAdminPWD(routerId, bduss, newPwd, oldPwd,
                sign);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            Boolean b = null;
            if (r.result != null) {
                b = (Boolean)r.result;
            }
            // A null value here means neither an error nor a result came back.
            listener.onUpdateRouterAdminPWD(b);
        }
    }

    final AsyncBaiduRouterImpl router;
}
