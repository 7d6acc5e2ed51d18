package com.baidu.router.ui.adapter;

import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

/**
 * Redraws the blocked-device rows once new vendors (and so their icons) are known.
 */
class VendorFetchCallback implements IRequestListener<Boolean> {
    final BlockedDeviceListAdapter adapter;

    VendorFetchCallback(BlockedDeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(RequestResult result, Boolean data) {
        if (result == RequestResult.SUCCESS) {
            adapter.notifyDataSetChanged();
        }
    }
}
