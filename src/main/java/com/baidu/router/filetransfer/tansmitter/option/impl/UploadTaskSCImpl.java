/*
 * Translates an upload transmitter's status reports into state changes on one UploadTask, in the
 * same way as the download callback. onProgress records the percentage and offset and posts an
 * upload progress message. onSuccess marks the whole file as sent, and onFailed picks pending or
 * failed and may set a reason. Both outcomes end with saveTaskOffset, so the offset reached is
 * saved.
 */
package com.baidu.router.filetransfer.tansmitter.option.impl;

import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.filetransfer.database.FileTransferMetaData;
import com.baidu.router.filetransfer.task.MessageUtil;
import com.baidu.router.filetransfer.task.UploadTask;
import com.baidu.router.util.netdisk.filetransfer.IStatusCallback;
import com.baidu.router.util.netdisk.filetransfer.NetworkExceptionCode;

/**
 * Maps an upload transmitter's reports onto the task's state. Losing the network sends the upload
 * back to pending; a missing local file fails it with reason SCR_NOT_EXIST.
 */
public class UploadTaskSCImpl implements IStatusCallback {
    private final UploadTask task;

    public UploadTaskSCImpl(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onStart() {
        task.extraInfoNum = FileTransferMetaData.TaskError.NOERROR;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSuccess() {
        // Offset and progress are set to the full size and 100 before the state changes, so
        // listeners that react to the finished state see a complete task.
        task.mOffset = task.mSize;
        task.setProgress(100);
        task.setTaskState(task.getFinishedState());
        task.saveTaskOffset();
    }

    @Override
    public void onFailed(int errorCode) {
        switch (errorCode) {
            // no network, lost connection, waiting for Wi-Fi
            case NetworkExceptionCode.NETWORK_NOT_AVAILABLE:
            case NetworkExceptionCode.NETWOIRK_NO_CONNECTION:
            case NetworkExceptionCode.WAITING_FOR_WIFI:
                // Unlike downloads there is no preview case: a lost network always sends the
                // upload back to pending.
                task.setTaskState(task.getPendingState());
                break;
            // the local file is gone
            case RouterFileOperationError.LOCAL_NOT_EXIST:
                task.extraInfoNum = FileTransferMetaData.TaskError.SCR_NOT_EXIST;
                task.setTaskState(task.getFailedState());
                break;
            default:
                task.setTaskState(task.getFailedState());
                break;
        }
        // Called after every branch, so a failed upload keeps the offset it reached.
        task.saveTaskOffset();
    }

    @Override
    public void onProgress(int percentage, long offset) {
        task.setProgress(percentage);
        task.mOffset = offset;
        MessageUtil.sendMsgWithObj(MessageUtil.MESSAGE_UPLOAD_PROGRESS, percentage, task.mTaskId);
    }
}
