package com.baidu.router.ui.adapter;

import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

/**
 * Redraws the connected-device rows once new vendors (and so their icons) are known.
 */
class ConnectVendorFetchCallback implements IRequestListener<Boolean> {
    final ConnectDeviceListAdapter adapter;

    ConnectVendorFetchCallback(ConnectDeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(RequestResult result, Boolean data) {
        if (result == RequestResult.SUCCESS) {
            adapter.notifyDataSetChanged();
        }
    }
}
