/*
 * Paused state of a task: start moves the task back to pending instead of straight to running, and
 * pause is ignored.
 */
package com.baidu.router.util.netdisk.task;

public class PauseState extends TaskState {

    public PauseState(TransferTask t) {
        super(t);
        value = STATE_TASK_PAUSE;
    }
    
    @Override
    public void start() {
        if (task != null) {
            task.setTaskState(task.getPendingState());
        }
    }

    @Override
    public void pause() {
        // do nothing
    }

}
