package com.baidu.router.util.netdisk.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the download state messages (what 103, arg1 task id) on the main thread and recounts
 * the running and pending tasks.
 */
class TaskHandler extends Handler {
    private final TaskManager manager;

    TaskHandler(TaskManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MessageUtil.MESSAGE_DOWNLOAD_UPDATE && msg.arg1 >= 0) {
            manager.refreshTaskCounts(TransferTask.TYPE_TASK_DOWNLOAD, msg.arg1);
        }
    }
}
