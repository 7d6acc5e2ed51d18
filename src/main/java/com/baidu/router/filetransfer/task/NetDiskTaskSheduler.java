/*
 * Queues netdisk transfer tasks through MultiTaskScheduler, looking up tasks by ID in the
 * NetDiskTaskManager singleton. It also extends the base match test with network and account
 * checks.
 */
package com.baidu.router.filetransfer.task;

import android.text.TextUtils;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.util.network.NetWorkVerifier;

public class NetDiskTaskSheduler extends MultiTaskScheduler {

    public NetDiskTaskSheduler(TransferTaskList waitingTasks, Object lock) {
        super(waitingTasks, lock);
    }

    @Override
    protected TransferTask getSheduleTask(String taskId) {
        return NetDiskTaskManager.getInstance().getTaskByID(taskId);
    }

    @Override
    protected boolean isTaskMatchCondition(TransferTask task) {
        // True if the base condition holds, if there is no network, or if the account's getBduss()
        // value is empty.
        return super.isTaskMatchCondition(task) || NetWorkVerifier.isNoNetwork()
                || TextUtils.isEmpty(AccountUtils.getInstance().getBduss());
    }
}
