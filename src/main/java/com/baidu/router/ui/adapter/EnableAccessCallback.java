/*
 * Callback of an unblock request for one MAC. On success it removes the first blocked device with
 * that MAC and redraws the list. The listener is told the result either way.
 */
package com.baidu.router.ui.adapter;

import com.baidu.router.model.ConnectDevice;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

/**
 * On a successful unblock, the device with this MAC leaves the blocked list.
 */
class EnableAccessCallback implements IRequestListener<Boolean> {
    final BlockedDeviceListAdapter adapter;
    final String mac;

    EnableAccessCallback(BlockedDeviceListAdapter adapter, String mac) {
        this.adapter = adapter;
        this.mac = mac;
    }

    @Override
    public void onResponse(RequestResult result, Boolean data) {
        if (result == RequestResult.SUCCESS) {
            for (ConnectDevice device : adapter.mBlockedDevices) {
                // Because device.getMac() is the argument to equals, a device with no MAC simply
                // fails to match.
                if (mac.equals(device.getMac())) {
                    adapter.mBlockedDevices.remove(device);
                    adapter.notifyDataSetChanged();
                    // Breaking right after remove stops the for-each iterator before it moves on
                    // over the changed list.
                    break;
                }
            }
        }
        // This runs for every result, failure included.
        adapter.mListener.onUpdateRouterAccessable(result);
    }
}
