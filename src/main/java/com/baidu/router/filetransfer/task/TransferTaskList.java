/*
 * An ArrayList of tasks with counts by state. It has no locking of its own, so callers such as
 * TaskManager hold that list's lock while they iterate or count.
 */
package com.baidu.router.filetransfer.task;

import com.baidu.router.filetransfer.task.state.TaskState;

import java.util.ArrayList;

/**
 * The tasks of one direction, in the order they run.
 */
public class TransferTaskList extends ArrayList<TransferTask> {

    private int countState(int state) {
        int count = 0;
        for (TransferTask task : this) {
            if (task.getCurrentState() == state) {
                count++;
            }
        }
        return count;
    }

    public int pendingCount() {
        return countState(TaskState.STATE_TASK_PENDING);
    }

    public int runningCount() {
        return countState(TaskState.STATE_TASK_RUNNING);
    }
}
