/*
 * Receives one router's online answer for RouterApplication.getRouterHeartBeat and records it in
 * routerOnLineMap under the id it was created with.
 */
package com.baidu.router;

import com.baidu.router.util.RouterLog;
import com.baidu.routerapi.BaiduRouterAdapter;
import com.baidu.routerapi.RouterError;

class RouterOnLineCallback extends BaiduRouterAdapter {

    final RouterApplication application;
    final String routerId;

    RouterOnLineCallback(RouterApplication application, String id) {
        this.application = application;
        this.routerId =id;
    }

    @Override
    public void isRouterOnLine(boolean result) {
        RouterLog.d("RouterApplication", "router isonline:" + result);
        application.routerOnLineMap.put(routerId, result);
    }

    @Override
    public void onError(RouterError error) {
        // Errors are only logged, so isRouterOnLine keeps returning the previous answer, or false
        // if none was stored.
        RouterLog.e("RouterApplication", "error:" + error.errorCode + "===" + error.errorMsg);
    }
}
