/*
 * State of a waiting task, and the only state here whose start begins work: start goes to running
 * and calls performStart, pause goes to paused, and remove deletes the temp file and the task
 * state.
 */
package com.baidu.router.filetransfer.task.state;

import com.baidu.router.filetransfer.task.TransferTask;

public class PendingState extends TaskState {
    public PendingState(TransferTask task) {
        super(task);
        value = STATE_TASK_PENDING;
    }

    @Override
    public void pause() {
        TransferTask task = taskReference.get();
        if (null != task) {
            task.setTaskState(task.getPauseState());
        }
    }

    @Override
    public void remove() {
        TransferTask task = taskReference.get();
        if (null != task) {
            task.deleteTempFile();
            task.deleteTaskState(task.getDeleteState());
        }
    }

    @Override
    public void start() {
        TransferTask task = taskReference.get();
        if (null != task) {
            // The state is switched before performStart runs, so the task already reports running
            // when the work begins.
            task.setTaskState(task.getRunningState());
            task.performStart();
        }
    }
}
