/*
 * Applies a confirmed rename to the matching unblocked device in ConnectDeviceListAdapter, then
 * reports the result to the adapter's listener.
 */
package com.baidu.router.ui.adapter;

import com.baidu.router.model.ConnectDevice;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

/**
 * On a successful rename, the device with this MAC takes the new name in the list and on screen.
 */
class ChangeDeviceNameCallback implements IRequestListener<String> {
    final ConnectDeviceListAdapter adapter;
    final String mac;
    final String newName;

    ChangeDeviceNameCallback(ConnectDeviceListAdapter adapter, String mac, String newName) {
        this.adapter = adapter;
        this.mac = mac;
        this.newName = newName;
    }

    @Override
    public void onResponse(RequestResult result, String data) {
        if (result == RequestResult.SUCCESS) {
            // Only mUnBlockedDevices is searched, and only the first device with this MAC is
            // renamed. If nothing matches, the list is unchanged but the listener is still told.
            for (int i = 0; i < adapter.mUnBlockedDevices.size(); i++) {
                ConnectDevice device = adapter.mUnBlockedDevices.get(i);
                if (mac.equals(device.getMac())) {
                    device.setNickName(newName);
                    adapter.updateDeviceDisplayName(i, newName);
                    break;
                }
            }
        }
        // The result is reported on every outcome, including failure.
        adapter.mListener.onUpdateDeviceName(result);
    }
}
