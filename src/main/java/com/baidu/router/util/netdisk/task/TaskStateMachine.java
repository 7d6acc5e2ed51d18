package com.baidu.router.util.netdisk.task;

/**
 * Holds a task's current state and hands start and pause to it.
 */
class TaskStateMachine {
    private final TransferTask task;
    private volatile TaskState state;

    TaskStateMachine(TransferTask task, TaskState initial) {
        this.task = task;
        this.state = initial;
    }

    TaskState getState() {
        return state;
    }

    /**
     * Returns the new state.
     */
    TaskState setState(TaskState newState) {
        state = newState;
        return state;
    }

    void start() {
        state.start();
    }

    void pause() {
        state.pause();
    }
}
