package com.baidu.router.filetransfer.taskoperation;

import com.baidu.router.filetransfer.TransferListActivity;

/**
 * Every delete has answered: the list screen leaves its delete mode on the main thread.
 */
class ExitDeleteModeRunnable implements Runnable {

    final AllTaskOperation operation;
    private final TransferListActivity activity;

    ExitDeleteModeRunnable(AllTaskOperation operation, TransferListActivity activity) {
        this.operation = operation;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onDeleteFinish(false);
    }
}
