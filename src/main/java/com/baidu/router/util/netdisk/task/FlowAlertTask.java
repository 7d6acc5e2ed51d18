package com.baidu.router.util.netdisk.task;

import com.baidu.router.util.RouterLog;

/**
 * Posted when transfers would go over mobile data. The alert flag is already set, so the batch
 * is scheduled once and the alert is not raised again until the queue empties.
 */
class FlowAlertTask implements Runnable {
    private final TaskManager manager;

    FlowAlertTask(TaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        RouterLog.d("showDialog", "flow alert");
        manager.startScheduler();
    }
}
