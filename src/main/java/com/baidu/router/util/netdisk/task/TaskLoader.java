package com.baidu.router.util.netdisk.task;

import com.baidu.router.account.AccountUtils;

/**
 * Loads the signed-in account's tasks from the database, off the main thread.
 */
class TaskLoader implements Runnable {
    private final TaskManager manager;

    TaskLoader(TaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loadTasksForAccount(AccountUtils.getInstance().getUid());
    }
}
