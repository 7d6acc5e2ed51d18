/*
 * Lists the phone-to-router transfer tasks for the transfer screen and forwards the user's actions
 * on them. Each rebuild reads every task from the task manager that initTaskManager sets and turns
 * it into a TransferTaskItem. It then sorts each item into the in-progress or finished list and
 * drops those whose state maps to TASK_DELETED. Start, pause and delete requests are not applied
 * here; they are posted as messages to the handler. The counts and hasError read the lists from
 * the most recent rebuild, so they stay empty until initTaskManager and a rebuild have run.
 */
package com.baidu.router.filetransfer.taskoperation;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.filetransfer.TransferListCostant;
import com.baidu.router.filetransfer.TransferListCostant.TransferTaskStatus;
import com.baidu.router.filetransfer.TransferTaskItem;
import com.baidu.router.filetransfer.database.FileTransferMetaData;
import com.baidu.router.filetransfer.task.MessageUtil;
import com.baidu.router.filetransfer.task.RouterTaskManager;
import com.baidu.router.filetransfer.task.TaskManager;
import com.baidu.router.filetransfer.task.TransferTask;
import com.baidu.router.filetransfer.task.state.TaskState;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.UnitConversion;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The transfers between the phone and the router disk (transferType 2), kept by
 * RouterTaskManager. Requests go through PhoneToRouterMessageHandler on the main thread; the lists
 * are rebuilt from the task manager and handed to AllTaskOperation.
 */
public class PhoneToRouterTaskOperation implements ITaskOperation {

    /**
     * Receives each rebuilt list as a fresh copy, never the internal list itself.
     */
    final AllTaskOperation operationListener;
    /**
     * Null until initTaskManager runs; while it is null, a rebuild leaves both lists empty.
     */
    TaskManager taskManager;
    /**
     * Built with a reference to this object; every start, pause and delete request is posted to it
     * instead of being carried out on the caller's thread.
     */
    private final PhoneToRouterMessageHandler handler;
    /**
     * Results of the last rebuild, cleared and refilled each time; getInprogressCount,
     * getFinishedCount and hasError read these.
     */
    private final ArrayList<TransferTaskItem> inprogressTasks = new ArrayList<TransferTaskItem>();
    private final ArrayList<TransferTaskItem> finishedTasks = new ArrayList<TransferTaskItem>();

    public PhoneToRouterTaskOperation(AllTaskOperation operationListener) {
        this.operationListener = operationListener;
        handler = new PhoneToRouterMessageHandler(this);
    }

    /**
     * Loads the router disk's tasks and starts listening to their changes.
     */
    public void initTaskManager() {
        taskManager = RouterTaskManager.getInstance();
        taskManager.initializeTasks();
        MessageUtil.remove(handler);
        MessageUtil.register(handler);
    }

    /**
     * Any state other than the five listed, including an unknown value, falls to TASK_DELETED,
     * which updateDataSet leaves out of both lists.
     */
    static TransferTaskStatus toStatus(int state) {
        switch (state) {
            case TaskState.STATE_TASK_PENDING:
                return TransferTaskStatus.QUEUE;
            case TaskState.STATE_TASK_RUNNING:
                return TransferTaskStatus.TRANSFERING;
            case TaskState.STATE_TASK_PAUSE:
                return TransferTaskStatus.PASUED;
            case TaskState.STATE_TASK_FAILED:
                return TransferTaskStatus.ERR_OCCUR;
            case TaskState.STATE_TASK_FINISHED:
                return TransferTaskStatus.FINISHED;
            default:
                return TransferTaskStatus.TASK_DELETED;
        }
    }

    /**
     * Sizes of the item are in KB, as the list adapters show them.
     */
    static TransferTaskItem toItem(TransferTask task) {
        TransferTaskItem item = new TransferTaskItem();
        item.taskKey = task.mTaskId;
        item.fileName = task.mFileName;
        item.transferType = TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER;
        item.transferTypeDrawableId = TransferListCostant.CATEGORY_DRAWABLES[TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER];
        item.taskStatus = toStatus(task.getCurrentState());
        // Integer division drops the remainder: an offset of 1536 bytes gives 1 KB, and anything
        // under 1024 bytes shows as 0. The display string below uses the exact byte counts
        // instead.
        item.finishedSize = task.mOffset / 1024;
        item.totalSize = task.mSize / 1024;
        // A task whose mType is 0 shows its remote URL as the destination; every other type shows
        // the local file path.
        item.desPath = task.mType == 0 ? task.mRemoteUrl : task.mFilePath;
        item.addTaskTime = task.mDate;
        item.taskFinishTime = task.mFinishDate;
        item.mimeType = RouterFileHelper.getMimeTypeByName(task.mFileName);
        item.displaySizeRate = UnitConversion.convertSize(task.mOffset) + "/" + UnitConversion.convertSize(task.mSize);
        item.displaySpeed = task.mTransmitRate;
        // The error fields are filled only for failed tasks; other items keep the defaults of
        // TransferTaskItem.
        if (item.taskStatus == TransferTaskStatus.ERR_OCCUR) {
            item.errorCode = task.extraInfoNum;
            // SCR_NOT_EXIST gets its own message; every other error code shares the generic
            // failure text.
            item.errorMsg = RouterApplication.getInstance().getString(
                    task.extraInfoNum == FileTransferMetaData.TaskError.SCR_NOT_EXIST
                    ? R.string.transfer_error_src_not_exist : R.string.transfer_error_failed);
        }
        return item;
    }

    /**
     * Rebuilds both lists from the task manager and hands them on.
     */
    void updateDataSet(boolean notify) {
        // Clearing first means a task the manager no longer returns drops out instead of lingering
        // from the previous rebuild.
        inprogressTasks.clear();
        finishedTasks.clear();
        if (taskManager != null) {
            for (TransferTask task : taskManager.getAllTasks()) {
                TransferTaskItem item = toItem(task);
                // Every state except FINISHED and TASK_DELETED counts as in progress, failed and
                // paused tasks included.
                if (item.taskStatus == TransferTaskStatus.FINISHED) {
                    finishedTasks.add(item);
                } else if (item.taskStatus != TransferTaskStatus.TASK_DELETED) {
                    inprogressTasks.add(item);
                }
            }
        }
        // Copies are sent so that the next rebuild's clear does not empty lists the listener still
        // holds.
        if (notify) {
            operationListener.updateInprogressTaskDataset(TransferListCostant.MSG_P2R_UPLOADING_READY,
                    RequestResult.SUCCESS, new ArrayList<TransferTaskItem>(inprogressTasks));
            operationListener.updateFinishedTaskDataset(TransferListCostant.MSG_P2R_FINISHED_READY,
                    RequestResult.SUCCESS, new ArrayList<TransferTaskItem>(finishedTasks));
        }
    }

    /**
     * A running task reported progress: the lists are shown again with the new numbers.
     */
    void updateProgress(String taskKey) {
        // The taskKey is not used: one task's progress causes a full rebuild and a resend of both
        // lists.
        updateDataSet(true);
    }

    @Override
    public void asyncLoadInProgressTaskList() {
        // This rebuilds without notifying and then sends only the in-progress list, so the
        // finished list is refreshed here but not delivered.
        updateDataSet(false);
        operationListener.updateInprogressTaskDataset(TransferListCostant.MSG_P2R_UPLOADING_READY,
                RequestResult.SUCCESS, new ArrayList<TransferTaskItem>(inprogressTasks));
    }

    @Override
    public void asyncLoadFinishedTask() {
        updateDataSet(false);
        operationListener.updateFinishedTaskDataset(TransferListCostant.MSG_P2R_FINISHED_READY,
                RequestResult.SUCCESS, new ArrayList<TransferTaskItem>(finishedTasks));
    }

    @Override
    public boolean asyncStartTask(TransferTaskItem taskItem) {
        // Returns sendMessage's result as is; false means the handler's queue did not accept the
        // message.
        return handler.sendMessage(handler.obtainMessage(4001, taskItem.taskKey));
    }

    @Override
    public boolean asyncPauseTask(TransferTaskItem taskItem) {
        return handler.sendMessage(handler.obtainMessage(4002, taskItem.taskKey));
    }

    @Override
    public boolean asyncDeleteInProgressTask(TransferTaskItem taskItem) {
        return handler.sendMessage(handler.obtainMessage(4003, taskItem.taskKey));
    }

    @Override
    public boolean asyncDeleteInProgressTask(Collection<TransferTaskItem> taskItems) {
        return handler.sendMessage(handler.obtainMessage(4004, taskItems));
    }

    @Override
    public void asyncDeleteFinishedTask(TransferTaskItem taskItem) {
        // Uses the same message code as deleting a single in-progress task, and the result of
        // sendMessage is dropped.
        handler.sendMessage(handler.obtainMessage(4003, taskItem.taskKey));
    }

    @Override
    public void asyncDeleteFinishedTasks(Collection<TransferTaskItem> taskItems) {
        // Uses the same code as the collection form of asyncDeleteInProgressTask. The collection
        // itself travels in the message, so any change the caller makes before the handler runs is
        // seen there.
        handler.sendMessage(handler.obtainMessage(4004, taskItems));
    }

    public int getInprogressCount() {
        // The size as of the last rebuild, not a live task count.
        return inprogressTasks.size();
    }

    public int getFinishedCount() {
        return finishedTasks.size();
    }

    public boolean hasError() {
        // Only the in-progress list is checked, since a failed task is never put in the finished
        // list.
        for (TransferTaskItem item : inprogressTasks) {
            if (item.taskStatus == TransferTaskStatus.ERR_OCCUR) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestory() {
        MessageUtil.remove(handler);
        // Passing null drops every pending message and callback, so requests posted but not yet
        // handled are discarded; the cached lists are kept.
        handler.removeCallbacksAndMessages(null);
    }
}
