/*
 * Callback of a block request for one MAC. On success the first matching device leaves
 * mUnBlockedDevices, mBlockedDeviceCount rises by one and the list redraws. The listener gets the
 * result and the count either way.
 */
package com.baidu.router.ui.adapter;

import com.baidu.router.model.ConnectDevice;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

/**
 * On a successful block, the device with this MAC leaves the list and the blocked count grows.
 */
class RouterAccessCallback implements IRequestListener<Boolean> {
    final ConnectDeviceListAdapter adapter;
    final String mac;

    RouterAccessCallback(ConnectDeviceListAdapter adapter, String mac) {
        this.adapter = adapter;
        this.mac = mac;
    }

    @Override
    public void onResponse(RequestResult result, Boolean data) {
        if (result == RequestResult.SUCCESS) {
            for (ConnectDevice device : adapter.mUnBlockedDevices) {
                if (mac.equals(device.getMac())) {
                    adapter.mUnBlockedDevices.remove(device);
                    // The count only grows when a match is found; a MAC that is already gone
                    // leaves the count as it was.
                    adapter.mBlockedDeviceCount++;
                    adapter.notifyDataSetChanged();
                    // Breaking ends the loop before the for-each iterator moves on over the
                    // changed list.
                    break;
                }
            }
        }
        // On failure, the count passed on is the unchanged one.
        adapter.mListener.onUpdateRouterAccessable(result, adapter.mBlockedDeviceCount);
    }
}
