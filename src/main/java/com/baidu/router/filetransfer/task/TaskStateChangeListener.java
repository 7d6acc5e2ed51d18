package com.baidu.router.filetransfer.task;

/**
 * Told each time a task changes state, with the task id and the old and new state values.
 */
public interface TaskStateChangeListener {
    void onTaskStateChange(String taskId, int oldState, int newState);
}
