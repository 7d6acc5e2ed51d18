package com.baidu.router.filetransfer;

import com.baidu.router.filetransfer.taskoperation.ConnectNasThread;

/**
 * Hands the router disk link result to the task lists on the main thread.
 */
class NasConnectListener implements ConnectNasThread.ConnectNasListener {

    final TransferListActivity activity;

    NasConnectListener(TransferListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNasConnectFinished(final boolean isConnected) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.mAllTaskOperation.setNasConnectStatus(isConnected);
            }
        });
    }
}
