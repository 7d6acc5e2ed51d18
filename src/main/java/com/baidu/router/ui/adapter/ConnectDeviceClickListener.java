/*
 * Sends the block button to onBlockButtonClicked and every other button to onRemarkButtonClicked,
 * with the device taken from the button's tag.
 */
package com.baidu.router.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.baidu.router.R;
import com.baidu.router.model.ConnectDevice;

/**
 * Block and remark buttons of a connected-device row; each button carries its device in its tag.
 */
class ConnectDeviceClickListener implements View.OnClickListener {
    final ConnectDeviceListAdapter adapter;

    ConnectDeviceClickListener(ConnectDeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ConnectDevice device = (ConnectDevice) v.getTag();
        if (v.getId() == R.id.connect_device_block_button) {
            adapter.mListener.onBlockButtonClicked(device);
        } else {
            // The nickname is preferred; a null or empty nickname falls back to the device name.
            String name = TextUtils.isEmpty(device.getNickName()) ? device.getDeviceName() : device.getNickName();
            adapter.mListener.onRemarkButtonClicked(device.getMac(), name);
        }
    }
}
