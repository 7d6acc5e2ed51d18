/*
 * Tracks which single row of the blocked-device swipe list is open when a row's slide-left button
 * is tapped. The open row is kept in the fragment's mOpenedPosition, where -1 means no row is
 * open.
 */
package com.baidu.router.ui.component.connectdevice;

import com.baidu.router.devicemanager.SlideLeftButtonListener;

class BlockedDeviceSlideListener implements SlideLeftButtonListener {
    final BlockedDeviceListFragment fragment;

    BlockedDeviceSlideListener(BlockedDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSlideLeftButtonClicked(int position) {
        // For example, with row 2 open, tapping row 2 closes it and sets -1, while tapping row 5
        // closes 2 and opens 5. Positions are used as given, with no header offset.
        if (fragment.mOpenedPosition == position) {
            fragment.mDevicesListView.closeAnimate(fragment.mOpenedPosition);
            fragment.mOpenedPosition = -1;
        } else if (fragment.mOpenedPosition != -1) {
            fragment.mDevicesListView.closeAnimate(fragment.mOpenedPosition);
            fragment.mDevicesListView.openAnimate(position);
            fragment.mOpenedPosition = position;
        } else {
            fragment.mDevicesListView.openAnimate(position);
            fragment.mOpenedPosition = position;
        }
    }

}
