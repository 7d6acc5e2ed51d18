/*
 * Translates the status reports of a download transmitter into state changes on one DownloadTask.
 * onStart clears the task's error reason. onProgress records the percentage and byte offset and
 * posts a progress message keyed by task id. onSuccess and onFailed choose the finished, pending
 * or failed state and then call saveTaskOffset. Every change goes through setTaskState, so the
 * task's state listeners hear of it.
 */
package com.baidu.router.filetransfer.tansmitter.option.impl;

import com.baidu.router.filetransfer.database.FileTransferMetaData;
import com.baidu.router.filetransfer.task.DownloadTask;
import com.baidu.router.filetransfer.task.MessageUtil;
import com.baidu.router.util.netdisk.filetransfer.DownloadExceptionCode;
import com.baidu.router.util.netdisk.filetransfer.IStatusCallback;
import com.baidu.router.util.netdisk.filetransfer.NetworkExceptionCode;

/**
 * Maps a download transmitter's reports onto the task's state. Losing the network sends a normal
 * download back to pending; the bytes already written are kept as the offset to resume from.
 */
public class DownloadTaskSCImpl implements IStatusCallback {
    private final DownloadTask task;

    public DownloadTaskSCImpl(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onStart() {
        // Clears a reason left by an earlier failure, such as SDCARD_NO_SPACE, so a retried run
        // does not still carry it.
        task.extraInfoNum = FileTransferMetaData.TaskError.NOERROR;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSuccess() {
        task.setTaskState(task.getFinishedState());
        task.saveTaskOffset();
    }

    @Override
    public void onFailed(int exceptionCode) {
        switch (exceptionCode) {
            // no network, lost connection, waiting for Wi-Fi
            case NetworkExceptionCode.NETWORK_NOT_AVAILABLE:
            case NetworkExceptionCode.NETWOIRK_NO_CONNECTION:
            case NetworkExceptionCode.WAITING_FOR_WIFI:
                // A preview download fails at once instead of waiting for the network; any other
                // download goes back to pending, where a scheduler can start it again.
                task.setTaskState(task.isTaskPreview() ? task.getFailedState() : task.getPendingState());
                break;
            case DownloadExceptionCode.SDCARD_NO_SPACE_ERROR:
                task.extraInfoNum = FileTransferMetaData.TaskError.SDCARD_NO_SPACE;
                task.setTaskState(task.getFailedState());
                break;
            default:
                task.setTaskState(task.getFailedState());
                break;
        }
        // Runs after every branch, so the offset reached before the failure is saved whatever the
        // reason.
        task.saveTaskOffset();
    }

    @Override
    public void onProgress(int percentage, long offset) {
        task.setProgress(percentage);
        // Only held in memory here; in this class saveTaskOffset is called only from onSuccess and
        // onFailed.
        task.mOffset = offset;
        MessageUtil.sendMsgWithObj(MessageUtil.MESSAGE_DOWNLOAD_PROGRESS, percentage, task.mTaskId);
    }
}
