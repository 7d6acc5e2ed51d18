/*
 * Schedules router transfer tasks through MultiTaskScheduler, looking them up by ID in the
 * RouterTaskManager singleton.
 */
package com.baidu.router.filetransfer.task;

import android.text.TextUtils;

import com.baidu.router.filemanager.util.RouterFileHelper;

public class RouterTaskScheduler extends MultiTaskScheduler {

    public RouterTaskScheduler(TransferTaskList waitingTasks, Object lock) {
        super(waitingTasks, lock);
    }

    @Override
    protected TransferTask getSheduleTask(String taskId) {
        return RouterTaskManager.getInstance().getTaskByID(taskId);
    }

    @Override
    protected boolean isTaskMatchCondition(TransferTask task) {
        // Also true when there is no current disk key, in addition to the base class condition.
        return super.isTaskMatchCondition(task)
                || TextUtils.isEmpty(RouterFileHelper.getDiskKey());
    }
}
