package com.baidu.router.ui.adapter;

import com.baidu.router.model.ConnectDevice;
import com.baidu.router.service.RequestResult;

/**
 * Callbacks from the blocked-device list to its host.
 */
public interface BlockedDeviceListAdapter$IConnectDeviceDetailAdapterListener extends IBindServiceAdapterListener {
    public void onRefreshComplete(RequestResult result, int count);
    public void onUnBlockButtonClicked(ConnectDevice device);
    /**
     * Reports the outcome of an unblock request.
     */
    public void onUpdateRouterAccessable(RequestResult result);
}
