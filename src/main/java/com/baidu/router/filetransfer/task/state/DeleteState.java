/*
 * Terminal state of a removed task: its value is STATE_TASK_DELETE, and pause, remove and start
 * all do nothing, so later commands are ignored.
 */
package com.baidu.router.filetransfer.task.state;

import com.baidu.router.filetransfer.task.TransferTask;

public class DeleteState extends TaskState {
    public DeleteState(TransferTask task) {
        super(task);
        value = STATE_TASK_DELETE;
    }

    @Override
    public void pause() {
        // do nothing
    }

    @Override
    public void remove() {
        // do nothing
    }

    @Override
    public void start() {
        // do nothing
    }
}
