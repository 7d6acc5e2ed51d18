package com.baidu.router.ui.component.connectdevice;

import com.baidu.router.devicemanager.SlideLeftButtonListener;
import com.baidu.router.util.RouterLog;

/**
 * implementation of {@link SlideLeftButtonListener}, which is called when slide
 * left button is clicked on a ListItem
 */
class ConnectDeviceSlideLeftListener implements SlideLeftButtonListener {
    final ConnectDeviceListFragment fragment;

    ConnectDeviceSlideLeftListener(ConnectDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSlideLeftButtonClicked(int position) {
        // position here is header-free, like mOpenedPosition. It is compared directly and only
        // offset by mHeaderViewCount when driving the list view.
        RouterLog.d("ConnectDeviceListFragment", "item onSlideLeftButtonClicked, position = " + position);
        if (fragment.mOpenedPosition == position) {
            // Clicking the row that is already open closes it.
            fragment.mDevicesListView.closeAnimate(position + fragment.mHeaderViewCount);
            fragment.mOpenedPosition = -1;
        } else if (fragment.mOpenedPosition != -1) {
            // close the open item, and open the current item
            fragment.mDevicesListView.closeAnimate(fragment.mOpenedPosition + fragment.mHeaderViewCount);
            fragment.mDevicesListView.openAnimate(position + fragment.mHeaderViewCount);
            fragment.mOpenedPosition = position;
        } else {
            // open the current item
            fragment.mDevicesListView.openAnimate(position + fragment.mHeaderViewCount);
            fragment.mOpenedPosition = position;
        }
    }
}
