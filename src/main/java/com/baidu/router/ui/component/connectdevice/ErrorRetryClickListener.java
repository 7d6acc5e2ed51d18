/*
 * Retry handler for the blocked-device error view: it brings the list back over the empty and
 * error views, then starts a new load.
 */
package com.baidu.router.ui.component.connectdevice;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {

    final BlockedDeviceListFragment fragment;

    ErrorRetryClickListener(BlockedDeviceListFragment target) {
        fragment = target;
    }

    @Override
    public void onClick(View v) {
        fragment.hideEmptyAndErrorView();
        fragment.mPullListView.doLoadingReFresh();
    }

}
