/*
 * Two-way pull-to-refresh listener for the connected-device list. Only pull-down does anything: it
 * sends REQUEST_REFLASH_DEVICES_LIST to the fragment's UI handler, which is the message
 * ConnectDeviceListHandler reacts to.
 */
package com.baidu.router.ui.component.connectdevice;

import open.com.fortysevendeg.swipelistview.SwipeListView;
import open.com.handmark.pulltorefresh.library.PullToRefreshBase;

class ConnectDeviceRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<SwipeListView> {
    final ConnectDeviceListFragment fragment;

    ConnectDeviceRefreshListener(ConnectDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        // The refresh work is handed off as REQUEST_REFLASH_DEVICES_LIST to the fragment's UI
        // handler.
        fragment.mUiHandler.sendEmptyMessage(ConnectDeviceListFragment.REQUEST_REFLASH_DEVICES_LIST);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
    }
}
