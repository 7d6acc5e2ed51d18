/*
 * Finished state of a task, which is terminal because start and pause both leave the task
 * untouched.
 */
package com.baidu.router.util.netdisk.task;

public class FinishedState extends TaskState {

    public FinishedState(TransferTask t) {
        super(t);
        value = STATE_TASK_FINISHED;
    }

    @Override
    public void start() {
        // do nothing

    }

    @Override
    public void pause() {

    }

}
