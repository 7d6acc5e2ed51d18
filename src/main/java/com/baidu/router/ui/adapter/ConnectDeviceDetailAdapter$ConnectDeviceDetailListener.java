package com.baidu.router.ui.adapter;

import com.baidu.router.model.ConnectDevice;
import com.baidu.router.service.RequestResult;

/**
 * Callbacks from the device-detail adapter to its host.
 */
public interface ConnectDeviceDetailAdapter$ConnectDeviceDetailListener extends IBindServiceAdapterListener {
    public void onUpdateDetail(RequestResult result, ConnectDevice device);
    /**
     * enable echoes the state that was requested.
     */
    public void onUpdateDiskAccessable(RequestResult result, boolean enable);
}
