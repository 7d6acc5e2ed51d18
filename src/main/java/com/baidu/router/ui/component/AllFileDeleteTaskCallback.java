/*
 * SDK callback of one delete request. A success, whatever its flag, and an error both remove that
 * task from the fragment's mRunningTask.
 */
package com.baidu.router.ui.component;

import com.baidu.router.model.RunningTask;
import com.baidu.routerapi.BaiduRouterAdapter;
import com.baidu.routerapi.RouterError;

/**
 * Removes a finished delete request from the finished tab's running requests.
 */
class AllFileDeleteTaskCallback extends BaiduRouterAdapter {
    final AllFileFragment fragment;
    final RunningTask task;

    AllFileDeleteTaskCallback(AllFileFragment fragment, RunningTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    private void done() {
        // The removal is done under the list's own monitor.
        synchronized (fragment.mRunningTask) {
            fragment.mRunningTask.remove(task);
        }
    }

    @Override
    public void onDeleteDownloadedFile(boolean suc) {
        // The suc flag is ignored, so a failed delete ends the task just as a success does.
        done();
    }

    @Override
    public void onError(RouterError error) {
        done();
    }
}
