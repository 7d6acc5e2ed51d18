package com.baidu.router.util.netdisk.task;

/**
 * Told the old and new state codes just before a task changes state.
 */
interface TaskStateChangedListener {
    void onStateChanged(int oldState, int newState);
}
