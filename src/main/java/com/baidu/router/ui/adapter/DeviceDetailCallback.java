/*
 * A request callback that passes the result and the device straight to the detail adapter's
 * notifyDetailUpdated, checking neither of them.
 */
package com.baidu.router.ui.adapter;

import com.baidu.router.model.ConnectDevice;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

/**
 * Passes a fetched device detail on to the detail adapter's listener.
 */
class DeviceDetailCallback implements IRequestListener<ConnectDevice> {
    final ConnectDeviceDetailAdapter adapter;

    DeviceDetailCallback(ConnectDeviceDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(RequestResult result, ConnectDevice device) {
        // The result is forwarded unchanged, failure results included.
        adapter.notifyDetailUpdated(result, device);
    }
}
