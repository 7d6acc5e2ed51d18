/*
 * Forwards the list view's pull-down callback to MyNetdiskActivity.reFreshListView and keeps no
 * state besides the activity.
 */
package com.baidu.router.ui;

import com.baidu.router.ui.component.netdisk.PullWidgetListView;

/**
 * Pulling the file list down refreshes it.
 */
class MyNetdiskRefreshListener implements PullWidgetListView.IOnPullDownListener {
    private final MyNetdiskActivity activity;

    MyNetdiskRefreshListener(MyNetdiskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reFreshListView();
    }
}
