package com.baidu.router.util.netdisk.task;

/**
 * Kept by TaskManager for its tasks.
 */
class TaskWatcher {
    TaskWatcher(TaskManager manager) {
    }
}
