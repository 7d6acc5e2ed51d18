/*
 * Receives the router's device list for BlockedDeviceListAdapter. On success it splits the list,
 * shows only the blocked devices and then requests any vendors that are still missing. In every
 * case it reports that the refresh has ended.
 */
package com.baidu.router.ui.adapter;

import com.baidu.router.model.ConnectDevice;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the router's device list: the adapter shows the blocked devices and fetches vendors it
 * does not know yet.
 */
class BlockedDeviceListCallback implements IRequestListener<List<ConnectDevice>> {
    final BlockedDeviceListAdapter adapter;

    BlockedDeviceListCallback(BlockedDeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(RequestResult result, List<ConnectDevice> devices) {
        if (result == RequestResult.SUCCESS && devices != null) {
            List<ConnectDevice> unBlocked = new ArrayList<ConnectDevice>();
            List<ConnectDevice> blocked = new ArrayList<ConnectDevice>();
            // processDeviceList fills both lists, but only the blocked list is shown here.
            adapter.processDeviceList(devices, unBlocked, blocked);
            adapter.update(blocked);
            adapter.getDeviceVendorIfNeed();
        }
        // This runs on failure or a null list too, with the adapter's current count, which is then
        // the count of the rows already shown.
        adapter.mListener.onRefreshComplete(result, adapter.getCount());
    }
}
