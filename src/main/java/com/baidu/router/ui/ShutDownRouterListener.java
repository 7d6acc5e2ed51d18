package com.baidu.router.ui;

import com.baidu.routerapi.BaiduRouterAdapter;
import com.baidu.routerapi.RouterError;

/**
 * Shut-down result for RouterShutDownActivity. The router refuses with an error answer, which is
 * shown in a dialog.
 */
class ShutDownRouterListener extends BaiduRouterAdapter {

    private final RouterShutDownActivity activity;

    ShutDownRouterListener(RouterShutDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RouterError error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.showShutDownFailed();
                }
            }
        });
    }
}
