/*
 * Running state of a task: a second start is ignored, and pause switches to the paused state
 * before asking the task to pause its transfer.
 */
package com.baidu.router.util.netdisk.task;

public class RunningState extends TaskState {

    public RunningState(TransferTask t) {
        super(t);
        value = STATE_TASK_RUNNING;
    }

    @Override
    public void start() {
        // do nothing

    }

    @Override
    public void pause() {
        if (task != null) {
            task.setTaskState(task.getPauseState());
            task.performPause();
        }
    }

}
