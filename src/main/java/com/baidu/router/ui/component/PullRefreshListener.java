package com.baidu.router.ui.component;

import android.widget.ListView;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the finished tab asks the router for its downloaded files again.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AllFileFragment fragment;

    PullRefreshListener(AllFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadAllVideoFiles();
    }
}
