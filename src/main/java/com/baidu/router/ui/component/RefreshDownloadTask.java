package com.baidu.router.ui.component;

/**
 * Asks the router for its download list again, unless the tab stopped loading.
 */
class RefreshDownloadTask implements Runnable {
    final DownLoadFileFragment fragment;

    RefreshDownloadTask(DownLoadFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!DownLoadFileFragment.isStopping) {
            fragment.loadDownLoadFiles();
        }
    }
}
