package com.baidu.router.ui;

import com.baidu.router.ui.component.netdisk.PullToRefreshBase;
import com.baidu.router.util.network.NetworkException;

/**
 * Pulling the image grid down refreshes it; without a network the pull just ends.
 */
class GridRefreshListener implements PullToRefreshBase.OnRefreshListener {
    private final MyNetdiskActivity activity;

    GridRefreshListener(MyNetdiskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (new NetworkException(activity.getApplicationContext()).checkNetworkException()) {
            activity.refresh();
        } else {
            activity.mPullRefreshGridView.onRefreshComplete(false);
        }
    }
}
