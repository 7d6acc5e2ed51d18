package com.baidu.router.util.netdisk.task;

import com.baidu.router.RouterApplication;

/**
 * Follow-up of a finished download: lets the media scanner index the new file.
 */
class TaskStateUpdater implements Runnable {
    private final TransferTask task;

    TaskStateUpdater(TransferTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.scanFile(RouterApplication.getInstance(), task.getLocalFilePath());
    }
}
