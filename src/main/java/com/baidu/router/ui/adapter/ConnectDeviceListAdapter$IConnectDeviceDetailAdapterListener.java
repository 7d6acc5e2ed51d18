package com.baidu.router.ui.adapter;

import com.baidu.router.model.ConnectDevice;
import com.baidu.router.service.RequestResult;

/**
 * Callbacks from the connected-device list to its host.
 */
public interface ConnectDeviceListAdapter$IConnectDeviceDetailAdapterListener extends IBindServiceAdapterListener {
    public void onRefreshComplete(RequestResult result, int count);
    public void onUpdateDeviceName(RequestResult result);
    public void onRemarkButtonClicked(String mac, String oldName);
    /**
     * actionType tells the host which access action finished.
     */
    public void onUpdateRouterAccessable(RequestResult result, int actionType);
    public void onBlockButtonClicked(ConnectDevice device);
}
