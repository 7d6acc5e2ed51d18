/*
 * Turns a pull-to-refresh on the detail screen into a status request to the bound service, whose
 * answer goes to DetailRequestListener; without a service the refresh ends at once.
 */
package com.baidu.router.ui.component.cloudsec;

import android.widget.ScrollView;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class DetailRefreshListener implements OnRefreshListener<ScrollView> {
    final CloudSecurityDetailFragment fragment;

    DetailRefreshListener(CloudSecurityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (fragment.mCloudService != null) {
            // Stored in mRequest so onDestroy can cancel it.
            fragment.mRequest = fragment.mCloudService.getCloudSafeStatus(
                    new DetailRequestListener(fragment));
        } else {
            fragment.mHeadProgress.onRefreshComplete();
        }
    }
}
