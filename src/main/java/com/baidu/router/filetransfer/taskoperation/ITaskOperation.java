/*
 * Commands a transfer list offers on its tasks: single and batch deletes for finished and
 * in-progress items, loading both lists, pausing or starting one task, and teardown through
 * onDestory.
 */
package com.baidu.router.filetransfer.taskoperation;

import com.baidu.router.filetransfer.TransferTaskItem;

import java.util.Collection;

public interface ITaskOperation {
    public void asyncDeleteFinishedTask(TransferTaskItem taskItem);

    public void asyncDeleteFinishedTasks(Collection<TransferTaskItem> taskItems);

    public boolean asyncDeleteInProgressTask(TransferTaskItem taskItem);

    public boolean asyncDeleteInProgressTask(Collection<TransferTaskItem> taskItems);

    public void asyncLoadFinishedTask();

    public void asyncLoadInProgressTaskList();

    public boolean asyncPauseTask(TransferTaskItem taskItem);

    public boolean asyncStartTask(TransferTaskItem taskItem);

    public void onDestory();
}
