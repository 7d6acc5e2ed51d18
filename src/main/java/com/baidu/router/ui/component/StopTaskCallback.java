/*
 * Ends a pause request. On the result or an error, the RunningTask is removed from the fragment's
 * running requests under that collection's lock. A refresh of the download list is then posted to
 * the main thread, so the new state shows.
 */
package com.baidu.router.ui.component;

import com.baidu.router.model.RunningTask;
import com.baidu.routerapi.BaiduRouterAdapter;
import com.baidu.routerapi.RouterError;

/**
 * A paused download: the request leaves the running requests and the list is read again.
 */
class StopTaskCallback extends BaiduRouterAdapter {
    final DownLoadFileFragment fragment;
    final RunningTask task;

    StopTaskCallback(DownLoadFileFragment fragment, RunningTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    private void done() {
        synchronized (fragment.mRunningTask) {
            fragment.mRunningTask.remove(task);
        }
        fragment.mMainHandler.post(fragment.mRefreshDownloadTask);
    }

    @Override
    public void onStopDownloadingTask(boolean suc) {
        done();
    }

    @Override
    public void onError(RouterError error) {
        done();
    }
}
