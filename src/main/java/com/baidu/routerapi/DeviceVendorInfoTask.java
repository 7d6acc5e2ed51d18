/*
 * Looks up vendor information for a router and reports the list to a DeviceVendorInfoListener.
 * run() passes routerId, token and the vendorTypes set to getDeviceVendorInfo. It then calls
 * onGetDeviceVendor with the result as a raw List, or onError when the response has an error.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.internal.task.RequestTask;

import java.util.List;
import java.util.Set;

class DeviceVendorInfoTask extends RequestTask {

    private final String routerId;

    private final String token;

    /**
     * The set is held by reference, so changes the caller makes before run() are what the request
     * sees.
     */
    private final Set vendorTypes;

    private final DeviceVendorInfoListener listener;

    DeviceVendorInfoTask(AsyncBaiduRouterImpl router, String routerId, String token, Set vendorTypes,
            DeviceVendorInfoListener listener) {
        this.router = router;
        this.routerId = routerId;
        this.token = token;
        this.vendorTypes = vendorTypes;
        this.listener = listener;
    }

    @Override
    public void run() {
        BaiduResponse r = router.baiduRouter.getDeviceVendorInfo(routerId, token, vendorTypes);
        if (r.error == null) {
            List vendorList = null;
            if (r.result != null) {
                vendorList = (List) r.result;
            }
            listener.onGetDeviceVendor(vendorList);
        } else {
            listener.onError(r.error);
        }
    }

    final AsyncBaiduRouterImpl router;
}
