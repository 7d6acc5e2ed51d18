/*
 * Connects the pull-to-refresh gesture on the blocked-device list to a reload of the fragment's
 * adapter.
 */
package com.baidu.router.ui.component.connectdevice;

import open.com.fortysevendeg.swipelistview.SwipeListView;
import open.com.handmark.pulltorefresh.library.PullToRefreshBase;

class BlockedDeviceRefreshListener implements PullToRefreshBase.OnRefreshListener<SwipeListView> {
    final BlockedDeviceListFragment fragment;

    BlockedDeviceRefreshListener(BlockedDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        // The reload starts directly in this callback, with no handler message or delay in
        // between.
        fragment.mAdapter.referesh();
    }

}
