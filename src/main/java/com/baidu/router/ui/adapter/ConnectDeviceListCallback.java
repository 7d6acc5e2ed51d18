package com.baidu.router.ui.adapter;

import com.baidu.router.model.ConnectDevice;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the router's device list: the adapter shows the devices with router access, counts the
 * blocked ones and fetches vendors it does not know yet.
 */
class ConnectDeviceListCallback implements IRequestListener<List<ConnectDevice>> {
    final ConnectDeviceListAdapter adapter;

    ConnectDeviceListCallback(ConnectDeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(RequestResult result, List<ConnectDevice> devices) {
        if (result == RequestResult.SUCCESS && devices != null) {
            List<ConnectDevice> unBlocked = new ArrayList<ConnectDevice>();
            List<ConnectDevice> blocked = new ArrayList<ConnectDevice>();
            adapter.processDeviceList(devices, unBlocked, blocked);
            adapter.mBlockedDeviceCount = blocked.size();
            adapter.update(unBlocked);
            adapter.getDeviceVendorIfNeed();
        }
        adapter.mListener.onRefreshComplete(result, adapter.mBlockedDeviceCount);
    }
}
