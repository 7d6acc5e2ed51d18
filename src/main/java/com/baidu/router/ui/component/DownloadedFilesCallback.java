/*
 * Handles the request for downloaded files: success and error both end in show. Through the
 * fragment's mUIHandler, show clears mLoadTask, stops the refresh spinner and fills the adapter.
 * It then asks mHandler for the empty or list view and tells the change listener with tab index 1.
 */
package com.baidu.router.ui.component;

import com.baidu.routerapi.BaiduRouterAdapter;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.DownloadInfo;

import java.util.Collections;
import java.util.List;

/**
 * The router's downloaded files: the finished tab shows them, or its empty view, on the main
 * thread.
 */
class DownloadedFilesCallback extends BaiduRouterAdapter {
    final AllFileFragment fragment;

    DownloadedFilesCallback(AllFileFragment fragment) {
        this.fragment = fragment;
    }

    private void show(final List<DownloadInfo> files) {
        fragment.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.mLoadTask = null;
                fragment.mContentView.onRefreshComplete();
                fragment.mDownloadAdapter.setDownloadInfos(files);
                fragment.mHandler.obtainMessage(files.isEmpty()
                        ? AllFileFragment.MainHandler.SHOW_EMPTYVIEW_MSG
                        : AllFileFragment.MainHandler.SHOW_LISTVIEW_MSG).sendToTarget();
                if (fragment.mChangedListener != null) {
                    fragment.mChangedListener.onChanged(files, 1);
                }
            }
        });
    }

    @Override
    public void onGetDownloadedFiles(List<DownloadInfo> list) {
        // A null list is shown as empty, so show never receives null.
        show(list == null ? Collections.<DownloadInfo>emptyList() : list);
    }

    @Override
    public void onError(RouterError error) {
        // To the user, an error looks the same as having no files: the empty view.
        show(Collections.<DownloadInfo>emptyList());
    }
}
