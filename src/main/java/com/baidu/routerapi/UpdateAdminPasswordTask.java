package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

/**
 * Holds three password strings. All are forwarded unchanged in the order password, oldPassword,
 * newPassword.
 */
class UpdateAdminPasswordTask extends RequestTask {

    private final String routerId;

    private final String user;

    private final String password;

    private final String oldPassword;

    private final String newPassword;

    private final BaiduRouterListener listener;

    UpdateAdminPasswordTask(AsyncBaiduRouterImpl router, String routerId, String user,
            String password,
            String oldPassword, String newPassword,
            BaiduRouterListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.user = user;
        this.password = password;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.listener = listener;
    }

    @Override
    public void run() {
        // All of these arguments are Strings, so swapping two still compiles. Only the call order
        // decides which is which.
        BaiduResponse r = router.baiduRouter.updateRouterAdminPWD(routerId, user, password, oldPassword,
                newPassword);
        if (r.error != null) {
            listener.onError(r.error);
        } else {
            Boolean b = null;
            if (r.result != null) {
                b = (Boolean)r.result;
            }
            // b stays null when the call reports no error and no result.
            listener.onUpdateRouterAdminPWD(b);
        }
    }

    final AsyncBaiduRouterImpl router;
}
