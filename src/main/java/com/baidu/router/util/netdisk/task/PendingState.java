/*
 * Pending state of a task. This is the only state whose start actually calls performStart; pause
 * switches the task to paused.
 */
package com.baidu.router.util.netdisk.task;

public class PendingState extends TaskState {

    public PendingState(TransferTask t) {
        super(t);
        value = STATE_TASK_PENDING;
    }

    @Override
    public void start() {
        if (task != null) {
            // The state is set to running before performStart, so code reading the state while the
            // transmitter starts already sees running.
            task.setTaskState(task.getRunningState());
            task.performStart();
        }
    }

    @Override
    public void pause() {
        if (task != null) {
            task.setTaskState(task.getPauseState());
            task.performPause();
        }
    }

}
