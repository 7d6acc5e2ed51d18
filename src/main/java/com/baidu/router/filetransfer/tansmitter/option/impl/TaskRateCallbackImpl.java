/*
 * Stores the speed string a transmitter reports in the task's mTransmitRate, replacing the
 * previous value; nothing is saved or sent as a message here.
 */
package com.baidu.router.filetransfer.tansmitter.option.impl;

import com.baidu.router.filetransfer.task.TransferTask;
import com.baidu.router.util.netdisk.filetransfer.IRateCallback;

/**
 * Keeps the latest formatted speed on the task.
 */
public class TaskRateCallbackImpl implements IRateCallback {
    private final TransferTask task;

    public TaskRateCallbackImpl(TransferTask task) {
        this.task = task;
    }

    @Override
    public void onRateChanged(String rate) {
        task.mTransmitRate = rate;
    }
}
