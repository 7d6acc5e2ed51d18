/*
 * Handles a retry click on the empty or error view: it hides those views, then starts a loading
 * refresh on the fragment's pull-to-refresh list.
 */
package com.baidu.router.ui.component.connectdevice;

import android.view.View;

class ConnectDeviceEmptyRetryListener implements View.OnClickListener {
    final ConnectDeviceListFragment fragment;

    ConnectDeviceEmptyRetryListener(ConnectDeviceListFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {
        fragment.hideEmptyAndErrorView();
        fragment.mPullToRefreshList.doLoadingReFresh();
    }

}
