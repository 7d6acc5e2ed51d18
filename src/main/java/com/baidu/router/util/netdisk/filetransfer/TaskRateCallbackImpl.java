/*
 * Passes rate reports to a TransferTask by logging each rate string and storing it in the task's
 * mTransmitRate field.
 */
package com.baidu.router.util.netdisk.filetransfer;

import com.baidu.router.util.RouterLog;
import com.baidu.router.util.netdisk.task.TransferTask;

public class TaskRateCallbackImpl implements IRateCallback {
    private TransferTask transferTask;

    public TaskRateCallbackImpl(TransferTask task) {
        transferTask = task;
    }

    @Override
    public void onRateChanged(String rate) {
        RouterLog.d("TaskRateCallbackImpl", "TaskRateCallbackImpl rate = " + rate);
        // Each new rate replaces the one stored before.
        transferTask.mTransmitRate = rate;
    }
}
