/*
 * State of a completed task: pause and start do nothing, and remove deletes the finished file
 * instead of a temp file, then passes the delete state to deleteTaskState.
 */
package com.baidu.router.filetransfer.task.state;

import com.baidu.router.filetransfer.task.TransferTask;

public class FinishedState extends TaskState {
    public FinishedState(TransferTask task) {
        super(task);
        value = STATE_TASK_FINISHED;
    }

    @Override
    public void pause() {
        // do nothing
    }

    @Override
    public void remove() {
        TransferTask task = taskReference.get();
        if (null != task) {
            task.deleteFinishFile();
            task.deleteTaskState(task.getDeleteState());
        }
    }

    @Override
    public void start() {
        // do nothing
    }
}
