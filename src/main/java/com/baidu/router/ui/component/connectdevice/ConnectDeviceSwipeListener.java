/*
 * Keeps the fragment's mOpenedPosition in step with swipe animations on the connected-device list,
 * and opens the detail screen when a row is tapped. The swipe list reports list-view positions
 * that include header rows, while mOpenedPosition stores positions without them, so each
 * conversion adds or subtracts mHeaderViewCount. Starting to open a row first closes the row that
 * is already open.
 */
package com.baidu.router.ui.component.connectdevice;

import com.baidu.router.util.RouterLog;

import open.com.fortysevendeg.swipelistview.BaseSwipeListViewListener;

/**
 * Handles swipe events of the device list in {@link ConnectDeviceListFragment}.
 */
class ConnectDeviceSwipeListener extends BaseSwipeListViewListener {
    final ConnectDeviceListFragment fragment;

    ConnectDeviceSwipeListener(ConnectDeviceListFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClickFrontView(int position) {
        // enterDetailActivity receives the unadjusted list-view position, which still counts
        // header rows.
        fragment.enterDetailActivity(position);
        RouterLog.d("ConnectDeviceListFragment", "item onClickFrontView, position = " + (position - fragment.mHeaderViewCount));
    }

    @Override
    public void onClosed(int position, boolean fromRight) {
        // Closing any row clears the open marker.
        fragment.mOpenedPosition = -1;
        RouterLog.d("ConnectDeviceListFragment", "item onClosed, position = " + (position - fragment.mHeaderViewCount));
    }

    @Override
    public void onListChanged() {
        RouterLog.d("ConnectDeviceListFragment", "item onListChanged");
    }

    @Override
    public void onOpened(int position, boolean toRight) {
        // For example, with one header row, opening list-view row 3 stores 2.
        fragment.mOpenedPosition = position - fragment.mHeaderViewCount;
        RouterLog.d("ConnectDeviceListFragment", "item onOpened, position = " + fragment.mOpenedPosition);
    }

    @Override
    public void onStartClose(int position, boolean right) {
        RouterLog.d("ConnectDeviceListFragment", "item onStartClose, position = " + (position - fragment.mHeaderViewCount));
    }

    @Override
    public void onStartOpen(int position, int action, boolean right) {
        // close the open item, wait for open the current item
        if (fragment.mOpenedPosition != -1) {
            fragment.mDevicesListView.closeAnimate(fragment.mOpenedPosition + fragment.mHeaderViewCount);
        }
        RouterLog.d("ConnectDeviceListFragment", "item onStartOpen, position = " + (position - fragment.mHeaderViewCount));
    }

}
