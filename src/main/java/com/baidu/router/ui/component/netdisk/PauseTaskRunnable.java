/*
 * Pauses the dialog's download task off the main thread and deletes the partial download file
 * unless the task has finished.
 */
package com.baidu.router.ui.component.netdisk;

import com.baidu.router.util.RouterLog;

class PauseTaskRunnable implements Runnable {
    private static final String TAG = "OpenFileDialog";

    // task state of a finished download
    private static final int STATE_FINISH = 110;

    final OpenFileDialog dialog;

    PauseTaskRunnable(OpenFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        RouterLog.i(TAG, "thread task start");
        // Delete temporary file after the download was cancelled
        if (dialog.mTask != null) {

            dialog.mTask.pause();

            // State is read after pause, so a download that completed before the pause keeps its
            // file.
            if (dialog.mTask.getCurrentState() != STATE_FINISH) {
                OpenFileDialog.removeCacheFile(dialog.downloadFilePath);
            }
            RouterLog.i(TAG, "thread task end");
        }
    }
}
