/*
 * Reloads all in-progress tasks when the list is pulled down; the in-progress UI handler ends the
 * refresh animation once the reloaded list message arrives.
 */
package com.baidu.router.filetransfer;

import android.widget.ListView;
import open.com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the list down loads it again.
 */
class TransferListInProgressRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final TransferListInProgressFragment fragment;

    TransferListInProgressRefreshListener(TransferListInProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadAllTasks();
    }
}
