/*
 * Turns a transmitter's status events into state changes on a DownloadTask. The failure code
 * decides between the task's failed and pending states. Both success and failure store the current
 * byte offset in the task database. Progress events update the task's percentage and offset in
 * memory and post a progress message.
 */
package com.baidu.router.util.netdisk.filetransfer;

import com.baidu.router.util.RouterLog;
import com.baidu.router.util.netdisk.task.DownloadTask;
import com.baidu.router.util.netdisk.task.MessageUtil;
import com.baidu.router.util.netdisk.task.TaskDBManager;
import com.baidu.router.util.netdisk.task.TransferTask;

public class DownloadTaskSCImpl implements IStatusCallback {
    private DownloadTask task;

    public DownloadTaskSCImpl(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        task.setTaskState(task.getFinishedState());
        // Only a positive offset is written; at 0 the stored value is left unchanged.
        if (task.mOffset > 0) {
            TaskDBManager.updateTaskOffset(task.mTaskId, task.mOffset);
        }
    }

    @Override
    public void onStart() {
        // Clears extra info, such as a no-space or missing-file marker left by an earlier failure.
        task.extraInfoNum = TransferTask.EXTRAINFONUM_NO;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFailed(int exceptionCode) {
        switch (exceptionCode) {
            // NETWORK_NOT_AVAILABLE comes from the network verifier finding no network. Preview
            // tasks fail; other tasks go back to pending.
            case NetworkExceptionCode.NETWORK_NOT_AVAILABLE:
                if (task.isTaskPreview()) {
                    task.setTaskState(task.getFailedState());
                } else {
                    task.setTaskState(task.getPendingState());
                }
                break;
            // Here only download-type preview tasks fail; preview tasks of other types and all
            // non-preview tasks go back to pending.
            case NetworkExceptionCode.NETWOIRK_NO_CONNECTION:
                if (task.mType == TransferTask.TYPE_TASK_DOWNLOAD
                        && task.isTaskPreview()) {
                    task.setTaskState(task.getFailedState());
                } else {
                    task.setTaskState(task.getPendingState());
                }
                break;
            // WAITING_FOR_WIFI is raised while waiting for WiFi, so the task waits as pending
            // instead of failing.
            case NetworkExceptionCode.WAITING_FOR_WIFI:
                task.setTaskState(task.getPendingState());
                break;
            case DownloadExceptionCode.SDCARD_NO_SPACE_ERROR:
                task.extraInfoNum = TransferTask.EXTRAINFONUM_NO_SDCARD_SPACE;
                task.setTaskState(task.getFailedState());
                break;
            case PCSTransmitErrorCode.FILE_DOES_NOT_EXISTS:
                task.extraInfoNum = TransferTask.EXTRAINFONUM_FILE_NOT_EXIST;
                task.setTaskState(task.getFailedState());
                break;
            // Any other code, including DESTINATION_FILE_ERROR, fails the task without extra info.
            default:
                task.setTaskState(task.getFailedState());
                break;
        }

        // Runs after the state change for every failure code, so the offset reached so far is
        // stored whether the task failed or went back to pending.
        if (task.mOffset > 0) {
            TaskDBManager.updateTaskOffset(task.mTaskId, task.mOffset);
        }
    }

    @Override
    public void onProgress(int percentage, long offset) {
        task.setProgress(percentage);
        // The offset is only held in memory here; it reaches the database in onSuccess or
        // onFailed.
        task.mOffset = offset;
        MessageUtil.sendMsg(MessageUtil.MESSAGE_DOWNLOAD_PROGRESS, task.mTaskId,
                percentage);
        RouterLog.d("DownloadTaskImpl",
                "DownloadTaskImpl onProgress = " + percentage);
    }
}
