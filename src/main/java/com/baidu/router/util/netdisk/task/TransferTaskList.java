/*
 * Adds counts of tasks by state to the task list; each count is a full pass over the list.
 */
package com.baidu.router.util.netdisk.task;

import java.util.ArrayList;

/**
 * The task list, with counts by state. Callers hold the list lock.
 */
class TransferTaskList extends ArrayList<TransferTask> {
    private static final long serialVersionUID = 1L;

    /**
     * Reads each task's state code at call time, so the count holds only for that moment. The
     * caller must hold the list lock so the list does not change mid-loop.
     */
    private int count(int state) {
        int n = 0;
        for (TransferTask task : this) {
            if (task.getTaskState().getValue() == state) {
                n++;
            }
        }
        return n;
    }

    int runningCount() {
        return count(TaskState.STATE_TASK_RUNNING);
    }

    int pendingCount() {
        return count(TaskState.STATE_TASK_PENDING);
    }

    int pauseCount() {
        return count(TaskState.STATE_TASK_PAUSE);
    }
}
