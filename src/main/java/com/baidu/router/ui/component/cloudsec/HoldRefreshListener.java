/*
 * Turns a pull-to-refresh on the hold screen into a status request whose reply goes to
 * HoldStatusListener.
 */
package com.baidu.router.ui.component.cloudsec;

import android.widget.FrameLayout;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * Without a bound service nothing is requested, and the refresh is marked complete at once.
 */
class HoldRefreshListener implements OnRefreshListener<FrameLayout> {
    final CloudSecurityHoldFragment fragment;

    HoldRefreshListener(CloudSecurityHoldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
        if (fragment.mCloudService != null) {
            // Kept in mRequest so onDestroy can cancel it; this replaces any pending enable
            // request held there.
            fragment.mRequest = fragment.mCloudService.getCloudSafeStatus(new HoldStatusListener(
                    fragment));
        } else {
            // Ends the refresh through the view passed in.
            refreshView.onRefreshComplete();
        }
    }
}
