/*
 * Keeps the blocked-device fragment's mOpenedPosition in step with the swipe list. An open event
 * stores the row's position, while a close or a list change stores -1. When a row starts opening,
 * the row that is already open is animated shut first. The remaining callbacks only log.
 */
package com.baidu.router.ui.component.connectdevice;

import com.baidu.router.util.RouterLog;

import open.com.fortysevendeg.swipelistview.BaseSwipeListViewListener;

class BlockedDeviceSwipeListener extends BaseSwipeListViewListener {

    final BlockedDeviceListFragment fragment;

    BlockedDeviceSwipeListener(BlockedDeviceListFragment target) {
        fragment = target;
    }

    @Override
    public void onClickFrontView(int position) {
        RouterLog.d("BlockedDeviceListFragment", "item onClickFrontView, position = " + position);
    }

    @Override
    public void onClosed(int position, boolean fromRight) {
        // After a close, no row is open, so processUnBlock will not try to close this row again.
        fragment.mOpenedPosition = -1;
        RouterLog.d("BlockedDeviceListFragment", "item onClosed, position = " + position);
    }

    @Override
    public void onListChanged() {
        // When the list data changes, positions can shift, so the stored position is dropped.
        fragment.mOpenedPosition = -1;
        RouterLog.d("BlockedDeviceListFragment", "item onListChanged");
    }

    @Override
    public void onOpened(int position, boolean toRight) {
        fragment.mOpenedPosition = position;
        RouterLog.d("BlockedDeviceListFragment", "item onOpened, position = " + position);
    }

    @Override
    public void onStartClose(int position, boolean right) {
        RouterLog.d("BlockedDeviceListFragment", "item onStartClose, position = " + position);
    }

    @Override
    public void onStartOpen(int position, int action, boolean right) {
        // -1 means nothing is open; otherwise the earlier row is closed before the new one slides
        // open.
        if (fragment.mOpenedPosition != -1) {
            fragment.mDevicesListView.closeAnimate(fragment.mOpenedPosition);
        }
        RouterLog.d("BlockedDeviceListFragment", "item onStartOpen, position = " + position);
    }

}
