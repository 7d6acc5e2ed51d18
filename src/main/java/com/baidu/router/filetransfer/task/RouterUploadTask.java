/*
 * Uploads a local file to the router. Each task holds a file operation chosen by the current
 * operation type, which it uses to delete remote files. Transfers go through an
 * XCloudUploadTransmitter built with callbacks bound to this task. Progress, size, finish time and
 * state are persisted through RouterTaskProviderHelper, and state changes are broadcast as upload
 * updates.
 */
package com.baidu.router.filetransfer.task;

import android.database.Cursor;

import com.baidu.router.filemanager.fileoperation.FileOperationFactory;
import com.baidu.router.filemanager.fileoperation.IFileOperation;
import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.filetransfer.database.FileTransferMetaData;
import com.baidu.router.filetransfer.database.RouterTaskProviderHelper;
import com.baidu.router.util.netdisk.filetransfer.Transmitter;
import com.baidu.router.filetransfer.tansmitter.XCloudUploadTransmitter;
import com.baidu.router.util.netdisk.filetransfer.TransmitterOptions;
import com.baidu.router.util.netdisk.filetransfer.SwitchWiFiDetectionBySettings;
import com.baidu.router.util.netdisk.filetransfer.TransmitRateCalculator;
import com.baidu.router.filetransfer.tansmitter.option.impl.TaskRateCallbackImpl;
import com.baidu.router.filetransfer.tansmitter.option.impl.UploadTaskSCImpl;
import com.baidu.router.filetransfer.tansmitter.option.impl.UploadTaskUCImpl;
import com.baidu.router.filetransfer.task.state.TaskState;
import com.baidu.router.util.RouterUtil;

public class RouterUploadTask extends UploadTask {
    /**
     * Created in both constructors from RouterFileHelper's current operation type. When it is
     * null, both delete methods return false.
     */
    private IFileOperation fileOperation = null;

    protected RouterUploadTask(Cursor cursor) {
        super(cursor);
        RouterTaskProviderHelper.getInstance().loadTaskByCursor(this, cursor);
        this.mSubType = FileTransferMetaData.TaskType.PHONE_TO_ROUTER;
        this.fileOperation =
                FileOperationFactory.creatFileOperation(RouterFileHelper.getFileOperationType());
    }

    public RouterUploadTask(String path, String destPath) {
        super(path, destPath);
        // The ID is the MD5 of the path, size and date concatenated, for example "/sdcard/a.jpg"
        // and size 1024 give md5("/sdcard/a.jpg1024" + date). The same file with the same size and
        // date therefore gets the same ID, which RouterTaskManager uses to skip duplicates.
        this.mTaskId = RouterUtil.md5Encode(new StringBuilder(this.mFilePath)
                .append(this.mSize).append(this.mDate).toString());
        this.mSubType = FileTransferMetaData.TaskType.PHONE_TO_ROUTER;
        this.fileOperation =
                FileOperationFactory.creatFileOperation(RouterFileHelper.getFileOperationType());
    }

    @Override
    public boolean deleteFinishFile() {
        if (null != fileOperation) {
            FileOperationResponse response = fileOperation.deleteRouterFileOrDir(mRemoteUrl);
            // Succeeds only on a non-null response with SUCCESS.
            if (null != response && response.error == RouterFileOperationError.SUCCESS) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void deleteTaskState(TaskState stateId) {
        super.deleteTaskState(stateId);
        RouterTaskProviderHelper.getInstance().deleteTask(mTaskId);
    }

    @Override
    public boolean deleteTempFile() {
        if (null != fileOperation) {
            // Temporary files sit next to the target: a remote URL of "/a/b.txt" gives
            // "/a/b.txtxcloud.rename" and then "/a/b.txtxcloud.renametmp".
            StringBuilder renameUrl = new StringBuilder(mRemoteUrl);
            renameUrl.append("xcloud.rename");
            FileOperationResponse response = fileOperation.deleteRouterFileOrDir(renameUrl
                    .toString());
            // The tmp name is always tried. The result is true only if
            // both deletes succeed.
            boolean renameDeleted =
                    null != response && response.error == RouterFileOperationError.SUCCESS;
            StringBuilder renameTmpUrl = new StringBuilder(renameUrl.toString());
            renameTmpUrl.append("tmp");
            response = fileOperation.deleteRouterFileOrDir(renameTmpUrl.toString());
            if (renameDeleted && null != response
                    && response.error == RouterFileOperationError.SUCCESS) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    protected TransmitterOptions generateTransmitterOptions() {
        // Each callback is bound to this task, so rate, progress and status reports from the
        // transmitter update this object.
        TaskRateCallbackImpl rateCallback = new TaskRateCallbackImpl(this);
        UploadTaskUCImpl updataCallback = new UploadTaskUCImpl(this);
        UploadTaskSCImpl statusCallback = new UploadTaskSCImpl(this);
        TransmitterOptions.Builder builder = new TransmitterOptions.Builder();
        // Network verification is turned off, and Wi-Fi detection follows the app settings through
        // SwitchWiFiDetectionBySettings.
        return builder.setNetworkVerifier(false).setTransmitRateCalculator(new TransmitRateCalculator(rateCallback))
                .setUpdateCallback(updataCallback)
                .setWiFiDetectionSwitcher(new SwitchWiFiDetectionBySettings())
                .setStatusCallback(statusCallback).build();
    }

    @Override
    protected Transmitter getTransmitter() {
        TransmitterOptions mTransmitterOptions = this.generateTransmitterOptions();
        // A new transmitter is built on every call and stored in the `transmitter` field. It uses
        // the local path, the remote URL and the file name.
        transmitter =
                new XCloudUploadTransmitter(mFilePath, mRemoteUrl, mFileName,
                        mTransmitterOptions);
        return transmitter;
    }

    @Override
    public void saveTaskOffset() {
        // Only positive offsets are written, so a reset to zero leaves the last saved progress in
        // place.
        if (mOffset > 0) {
            RouterTaskProviderHelper.getInstance().updateTaskOffset(mTaskId, mOffset);
        }
    }

    @Override
    public void saveTaskSize() {
        RouterTaskProviderHelper.getInstance().updateTaskSize(mTaskId, mSize);
    }

    @Override
    public void setTaskState(TaskState stateId) {
        super.setTaskState(stateId);
        // In STATE_TASK_FINISHED, the finish time is stamped with the current time and saved before
        // the state row is updated.
        if (stateId.getValue() == TaskState.STATE_TASK_FINISHED) {
            mFinishDate = System.currentTimeMillis();
            RouterTaskProviderHelper.getInstance().updateTaskFinishTime(mTaskId, mFinishDate);
        }
        // The row gets getCurrentState() as set by the base class, together with extraInfoNum, on
        // every state change.
        RouterTaskProviderHelper.getInstance().updateTaskState(mTaskId, getCurrentState(),
                extraInfoNum);
        if (isBroadcastNotify) {
            MessageUtil.sendMsgWithObj(MessageUtil.MESSAGE_UPLOAD_UPDATE, getCurrentState(),
                    mTaskId);
        }
    }

}
