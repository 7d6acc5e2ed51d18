package com.baidu.router.ui.adapter;

import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

/**
 * Passes the result of a disk access change on to the detail adapter's listener.
 */
class DiskAccessCallback implements IRequestListener<Boolean> {
    final ConnectDeviceDetailAdapter adapter;

    DiskAccessCallback(ConnectDeviceDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(RequestResult result, Boolean enable) {
        if (adapter.listener != null) {
            adapter.listener.onUpdateDiskAccessable(result, enable != null && enable);
        }
    }
}
