/*
 * Base for the task states. Each state belongs to one task, reports a STATE_TASK_* code through
 * value, and defines how pause and start behave in that state.
 */
package com.baidu.router.util.netdisk.task;

public abstract class TaskState {

    public static final int STATE_TASK_FAILED = 106;

    public static final int STATE_TASK_FINISHED = 110;

    public static final int STATE_TASK_PAUSE = 105;

    public static final int STATE_TASK_PENDING = 100;

    public static final int STATE_TASK_RUNNING = 104;

    protected TransferTask task;

    /**
     * Subclasses assign this; it stays 0 otherwise.
     */
    protected int value;

    public TaskState(TransferTask task) {
        this.task = task;
    }

    public int getValue() {
        return value;
    }

    public abstract void pause();

    public abstract void start();

}
