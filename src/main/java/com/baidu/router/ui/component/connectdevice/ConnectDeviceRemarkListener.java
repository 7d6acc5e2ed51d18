package com.baidu.router.ui.component.connectdevice;

import com.baidu.router.ui.component.dialog.DialogFragmentConnectDeviceRemark.OnRemarkNameListener;

class ConnectDeviceRemarkListener implements OnRemarkNameListener {

    final ConnectDeviceListFragment fragment;
    final String mac;

    ConnectDeviceRemarkListener(ConnectDeviceListFragment fragment, String mac) {
        this.fragment = fragment;
        this.mac = mac;
    }

    @Override
    public void onRemarkName(String name) {
        // Renames by the MAC captured when the dialog opened, then closes the row that
        // offered the remark button.
        fragment.mAdapter.changeDeviceName(mac, name);
        fragment.mDevicesListView.closeAnimate(fragment.mOpenedPosition + fragment.mHeaderViewCount);
        fragment.mOpenedPosition = -1;
    }
}
