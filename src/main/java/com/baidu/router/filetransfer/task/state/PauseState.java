/*
 * State of a paused task: pause is ignored, start moves it to pending instead of straight to
 * running, and remove drops the temp file and passes the delete state to deleteTaskState.
 */
package com.baidu.router.filetransfer.task.state;

import com.baidu.router.filetransfer.task.TransferTask;

public class PauseState extends TaskState {
    public PauseState(TransferTask task) {
        super(task);
        value = STATE_TASK_PAUSE;
    }

    @Override
    public void pause() {
        // do nothing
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
            task.setTaskState(task.getPendingState());
        }
    }
}
