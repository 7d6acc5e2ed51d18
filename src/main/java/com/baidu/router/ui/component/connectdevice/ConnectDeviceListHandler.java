/*
 * Handles pull-down refresh for the connected-device list fragment: it reloads the adapter and
 * clears any open swipe row.
 */
package com.baidu.router.ui.component.connectdevice;

import android.os.Handler;
import android.os.Message;

class ConnectDeviceListHandler extends Handler {

    final ConnectDeviceListFragment fragment;

    ConnectDeviceListHandler(ConnectDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        // REQUEST_REFLASH_DEVICES_LIST is sent on pull-down. It reloads the adapter and closes any
        // open row.
        case ConnectDeviceListFragment.REQUEST_REFLASH_DEVICES_LIST:
            fragment.mAdapter.referesh(false);
            // mOpenedPosition does not count header rows, so mHeaderViewCount is added to get the
            // list-view position, and -1 means no row is open.
            if (fragment.mOpenedPosition >= 0) {
                fragment.mDevicesListView.closeAnimate(fragment.mOpenedPosition + fragment.mHeaderViewCount);
            }
            // The marker is reset even when no row was open, so the state after a refresh is
            // always "none open".
            fragment.mOpenedPosition = -1;
            break;
        default:
            // Any other message code goes to the default Handler behaviour.
            super.handleMessage(msg);
            break;
        }
    }
}
