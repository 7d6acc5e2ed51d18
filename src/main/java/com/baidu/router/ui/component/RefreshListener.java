package com.baidu.router.ui.component;

import android.widget.ListView;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the downloading tab asks the router for its download list again.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final DownLoadFileFragment fragment;

    RefreshListener(DownLoadFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadDownLoadFiles();
    }
}
