/*
 * Receives the result of RouterApplication.getCurrentDeviceId and writes it back onto the
 * application's deviceIdReady and deviceId fields.
 */
package com.baidu.router;

import com.baidu.router.util.RouterLog;
import com.baidu.routerapi.BaiduRouterAdapter;
import com.baidu.routerapi.model.RouterID;

class DeviceIdCallback extends BaiduRouterAdapter {

    final RouterApplication application;

    DeviceIdCallback(RouterApplication application) {
        this.application = application;
    }

    @Override
    public void onGetDeviceId(RouterID currentNetId) {
        application.deviceIdReady = true;
        // A null result still marks the lookup ready but leaves deviceId null, so isLan then
        // returns false.
        application.deviceId = currentNetId != null ? currentNetId.deviceId : null;
        RouterLog.d("RouterApplication", "currentNetId:" + currentNetId);
    }
}
