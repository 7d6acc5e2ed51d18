package com.baidu.router.ui.component.connectdevice;

import com.baidu.router.ui.component.dialog.DialogFragmentConnectDeviceRemark.OnRemarkNameListener;

class ConnectDeviceRemarkListener implements OnRemarkNameListener {

    final ConnectDeviceListFragment fragment;
    final String deviceName;

    ConnectDeviceRemarkListener(ConnectDeviceListFragment fragment, String device) {
        this.fragment = fragment;
        this.deviceName = device;
    }

    @Override
    public void onRemarkName(String name) {
        // Renames by the deviceName captured when the dialog opened, then closes the row that
        // offered the remark button.
        fragment.mAdapter.changeDeviceName(deviceName, name);
        fragment.mDevicesListView.closeAnimate(fragment.mOpenedPosition + fragment.mHeaderViewCount);
        fragment.mOpenedPosition = -1;
    }
}
