/*
 * State of a failed task: pause is ignored, start sends the task back to its pending state, and
 * remove deletes the temp file before passing the delete state to deleteTaskState.
 */
package com.baidu.router.filetransfer.task.state;

import com.baidu.router.filetransfer.task.TransferTask;

public class FailedState extends TaskState {
    public FailedState(TransferTask task) {
        super(task);
        value = STATE_TASK_FAILED;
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
