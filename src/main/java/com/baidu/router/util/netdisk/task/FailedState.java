/*
 * Failed state of a task: start requeues the task as pending, and pause is ignored.
 */
package com.baidu.router.util.netdisk.task;

public class FailedState extends  TaskState {

    public FailedState(TransferTask task) {
        super(task);
        value = STATE_TASK_FAILED;
    }
    @Override
    public void start() {
        // Only the state changes here; the transfer itself begins when the pending state is
        // started.
        if (task != null) {
            task.setTaskState(task.getPendingState());
        }
    }

    @Override
    public void pause() {
        // do nothing
    }

}
