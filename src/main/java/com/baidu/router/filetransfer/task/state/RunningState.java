/*
 * State of an active transfer: start is ignored, while pause and remove first stop the work
 * through performPause or performRemove and then change state; remove also deletes the temp file
 * before setting the delete state.
 */
package com.baidu.router.filetransfer.task.state;

import com.baidu.router.filetransfer.task.TransferTask;

public class RunningState extends TaskState {
    public RunningState(TransferTask task) {
        super(task);
        value = STATE_TASK_RUNNING;
    }

    @Override
    public void pause() {
        TransferTask task = taskReference.get();
        if (null != task) {
            task.performPause();
            task.setTaskState(task.getPauseState());
        }
    }

    @Override
    public void remove() {
        TransferTask task = taskReference.get();
        if (null != task) {
            task.performRemove();
            task.deleteTempFile();
            task.deleteTaskState(task.getDeleteState());
        }
    }

    @Override
    public void start() {
        // do nothing
    }
}
