package com.baidu.router.filemanager.ui;

/**
 * Asks the router for the changes since the last diff.
 */
class SyncDataRunnable implements Runnable {

    final MyRouterFileActivity activity;

    SyncDataRunnable(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void run() {
        activity.getChangeFilesFromRouter();
    }
}
