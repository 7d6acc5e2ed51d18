/*
 * Routes a finished row's button actions: delete goes through the activity's confirm dialog, while
 * pause and start go straight to the shared task operation object.
 */
package com.baidu.router.filetransfer;

/**
 * The row buttons: delete asks first, start and pause go to the task operations.
 */
class TransferListFinishedTaskClickedListener implements TransferListTaskClickedListener {

    final TransferListFinishedFragment fragment;

    TransferListFinishedTaskClickedListener(TransferListFinishedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteClicked(TransferTaskItem task) {
        // Passes the single task, unlike the edit-mode delete bar, which passes null.
        fragment.mActivity.showDeleteConfirmDialog(task);
    }

    @Override
    public void onPauseClicked(TransferTaskItem task) {
        fragment.mActivity.getAllTaskOperation().asyncPauseTask(task);
    }

    @Override
    public void onStartClicked(TransferTaskItem task) {
        fragment.mActivity.getAllTaskOperation().asyncStartTask(task);
    }
}
