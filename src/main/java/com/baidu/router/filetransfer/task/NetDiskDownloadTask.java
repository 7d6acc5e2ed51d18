/*
 * Download task from the netdisk to the phone, built either from a database cursor or for a new
 * file, which transfers through a PCSDownloadTransmitter. Each save method and each state change
 * writes to TaskDBManager unless the task is a preview. On entering STATE_TASK_FINISHED it also
 * scans the file into the media store and records the local copy in the file-system provider, and
 * every state change is posted as MESSAGE_DOWNLOAD_UPDATE when isBroadcastNotify is set.
 */
package com.baidu.router.filetransfer.task;

import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.filetransfer.database.FileTransferMetaData;
import com.baidu.router.filetransfer.database.TaskDBManager;
import com.baidu.router.util.netdisk.filetransfer.PCSDownloadTransmitter;
import com.baidu.router.util.netdisk.filetransfer.Transmitter;
import com.baidu.router.util.netdisk.filetransfer.TransmitterOptions;
import com.baidu.router.filetransfer.task.state.TaskState;
import com.baidu.router.provider.netdisk.FileSystemProviderHelper;
import com.baidu.router.util.RouterLog;

public class NetDiskDownloadTask extends DownloadTask {

    public NetDiskDownloadTask(Cursor cursor) {
        super(cursor);
        // Fields loaded here follow the superclass constructor, and mSubType is set after so the
        // subtype is always NETDISK_TO_PHONE.
        TaskDBManager.loadTaskByCursor(this, cursor);
        mSubType = FileTransferMetaData.TaskType.NETDISK_TO_PHONE;
    }

    public NetDiskDownloadTask(String fileName, String targetAbsolutePath, long size) {
        super(fileName, targetAbsolutePath, size);
        mTransmitterType = "1";
        mSubType = FileTransferMetaData.TaskType.NETDISK_TO_PHONE;
    }

    @Override
    public boolean deleteFinishFile() {
        return true;
    }

    @Override
    public void deleteTaskState(TaskState taskState) {
        super.deleteTaskState(taskState);
        // The superclass handles the state first, then the task's row is deleted by id.
        TaskDBManager.deleteTask(mTaskId);
    }

    @Override
    public boolean deleteTempFile() {
        return true;
    }

    @Override
    protected Transmitter getTransmitter() {
        // Options are built per call, so the preview flag in force at start time decides them.
        TransmitterOptions options = this.generateTransmitterOptions();
        transmitter = new PCSDownloadTransmitter(mRemoteUrl, getLocalFilePath(), mSize, options);
        return transmitter;
    }

    @Override
    public void saveTaskLocalPath() {
        if (!this.isTaskPreview()) {// 如果是预览任务，不更新数据库
            TaskDBManager.updateTaskLocalPath(mTaskId, mFilePath);
        }
    }

    @Override
    public void saveTaskOffset() {
        if (!this.isTaskPreview()) {
            // An offset of zero is never written, so it cannot overwrite an earlier stored offset.
            if (mOffset > 0) {
                TaskDBManager.updateTaskOffset(mTaskId, mOffset);
            }
        }
    }

    @Override
    public void saveTaskSize() {
        if (!this.isTaskPreview()) {
            TaskDBManager.updateTaskSize(mTaskId, mSize);
        }
    }

    @Override
    public void setTaskState(TaskState taskState) {
        super.setTaskState(taskState);
        if (!this.isTaskPreview()) {
            TaskDBManager.updateTaskState(mTaskId, getCurrentState(), extraInfoNum);
        }
        // On STATE_TASK_FINISHED, the file is sent to the media scanner and its local path and
        // modification time are recorded in the provider. Provider failures are only logged.
        if (getCurrentState() == TaskState.STATE_TASK_FINISHED) {
            if (!isTaskPreview()) {
            }
            // With no remote URL, neither the scan nor the provider update happens.
            if (null != mRemoteUrl) {
                scanFile(RouterApplication.getInstance(), mFilePath);
                try {
                    FileSystemProviderHelper fileSystemProviderHelper
                            = new FileSystemProviderHelper(
                            AccountUtils.getInstance().getBduss());
                    // The md5 argument is passed as null; the local path and the file's
                    // modification time are stored against the remote URL.
                    fileSystemProviderHelper.updateFileLocalMd5AndPath(
                            RouterApplication.getInstance(),
                            mRemoteUrl, null,
                            getLocalFilePath(),
                            getFile().lastModified());

                } catch (RemoteException e) {
                    RouterLog.e("NetDiskDownloadTask", "setTaskState", e);
                } catch (OperationApplicationException e) {
                    RouterLog.e("NetDiskDownloadTask", "setTaskState", e);
                }
            }
        }
        // Sent for preview tasks too, with the state in arg1 and the task id as the message
        // object.
        if (isBroadcastNotify) {
            MessageUtil.sendMsgWithObj(MessageUtil.MESSAGE_DOWNLOAD_UPDATE,
                    getCurrentState(), mTaskId);
        }
    }
}
