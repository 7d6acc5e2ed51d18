/*
 * Base class for the task states: each subclass sets value to one of the STATE_TASK codes and
 * implements pause, remove and start against its own task.
 */
package com.baidu.router.filetransfer.task.state;

import com.baidu.router.filetransfer.task.TransferTask;

import java.lang.ref.WeakReference;

public abstract class TaskState {
    public static final int STATE_TASK_PENDING = 100;
    public static final int STATE_TASK_RUNNING = 104;
    public static final int STATE_TASK_PAUSE = 105;
    public static final int STATE_TASK_FAILED = 106;
    public static final int STATE_TASK_FINISHED = 110;
    public static final int STATE_TASK_DELETE = -100;

    protected int value;
    /**
     * Held weakly so a state does not keep its task alive; every subclass method checks get() for
     * null and does nothing if the task is gone.
     */
    protected WeakReference<TransferTask> taskReference;

    public TaskState(TransferTask task) {
        taskReference = new WeakReference<TransferTask>(task);
    }

    public int getValue() {
        return value;
    }

    public abstract void pause();
    public abstract void remove();
    public abstract void start();
}
