/*
 * Ends a delete request on the router: whether the result or an error comes back, the request's
 * RunningTask is removed from the fragment's running requests. The result flag is not read.
 */
package com.baidu.router.ui.component;

import com.baidu.router.model.RunningTask;
import com.baidu.routerapi.BaiduRouterAdapter;
import com.baidu.routerapi.RouterError;

/**
 * Removes a finished delete request from the downloading tab's running requests.
 */
class DeleteTaskCallback extends BaiduRouterAdapter {
    final DownLoadFileFragment fragment;
    final RunningTask task;

    DeleteTaskCallback(DownLoadFileFragment fragment, RunningTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    private void done() {
        // Locks on the collection itself, as the start and stop callbacks do, so their removals
        // don't overlap.
        synchronized (fragment.mRunningTask) {
            fragment.mRunningTask.remove(task);
        }
    }

    @Override
    public void onDeleteDownloadingTask(boolean suc) {
        done();
    }

    @Override
    public void onError(RouterError error) {
        done();
    }
}
