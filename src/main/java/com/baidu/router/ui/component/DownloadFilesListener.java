/*
 * Takes the router's download list, which may arrive off the main thread, and does all work
 * through the fragment's mMainHandler. It stops the refresh spinner, fills the adapter, asks
 * mHandler for the empty view (0) or the list (1), and tells the change listener with tab index 0.
 * It then schedules the next poll.
 */
package com.baidu.router.ui.component;

import com.baidu.router.device.IDownloadFilesListener;
import com.baidu.routerapi.model.DownloadInfo;

import java.util.List;

/**
 * The router's download list arrived: the downloading tab shows it on the main thread and, while
 * it stays open, asks again a little later.
 */
class DownloadFilesListener implements IDownloadFilesListener {
    final DownLoadFileFragment fragment;

    DownloadFilesListener(DownLoadFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadResult(int errno, String msg) {
    }

    @Override
    public void onDownloadFileArrived(final List<DownloadInfo> allFiles) {
        fragment.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Once the content view is gone this returns before rescheduling, so the polling
                // chain stops.
                if (fragment.mContentView == null) {
                    return;
                }
                fragment.mContentView.onRefreshComplete();
                if (allFiles != null) {
                    fragment.mDownloadAdapter.setDownloadList(allFiles);
                    fragment.mHandler.obtainMessage(allFiles.isEmpty() ? 0 : 1).sendToTarget();
                    if (fragment.mChangedListener != null) {
                        fragment.mChangedListener.onChanged(allFiles, 0);
                    }
                }
                // Clears any queued refresh first, so each arrival leaves just one poll pending,
                // 5000 ms out, unless loading has stopped.
                fragment.mMainHandler.removeCallbacks(fragment.mRefreshDownloadTask);
                if (!DownLoadFileFragment.isStopping) {
                    fragment.mMainHandler.postDelayed(fragment.mRefreshDownloadTask, 5000);
                }
            }
        });
    }
}
