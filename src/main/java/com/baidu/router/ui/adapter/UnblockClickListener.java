package com.baidu.router.ui.adapter;

import android.view.View;

import com.baidu.router.model.ConnectDevice;

/**
 * The unblock button of a blocked-device row; the button carries its device in its tag.
 */
class UnblockClickListener implements View.OnClickListener {
    final BlockedDeviceListAdapter adapter;

    UnblockClickListener(BlockedDeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.mListener.onUnBlockButtonClicked((ConnectDevice) v.getTag());
    }
}
