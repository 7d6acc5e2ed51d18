package com.baidu.router.mediabackup.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.router.filemanager.fileoperation.IFileOperation;
import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.RouterDiskStatus;
import com.baidu.router.mediabackup.MediaBackupSavedStatusHelper;
import com.baidu.router.util.RouterLog;

/**
 * Turns the NAS connection and disk state into one check type. 0 is ready, 1 is no NAS, 3 is no
 * disk, 4 is no UUID, 5 is a disk other than the last one, 6 is read-only and 7 is low space.
 * Unmapped connect errors stay -1.
 */
public class MediaBackupDiskStatusCheckTask implements Runnable {
    private Handler handler;
    private IFileOperation fileOperation;

    public MediaBackupDiskStatusCheckTask(Handler handler, IFileOperation fileOperation) {
        this.handler = handler;
        this.fileOperation = fileOperation;
    }

    /**
     * 检查nas的连接状态以及磁盘状态
     */
    @Override
    public void run() {
        FileOperationResponse connectResponse = fileOperation.connectRouterNAS();
        int checkType = -1;
        RouterDiskStatus status = null;
        // A disk status is fetched only after a successful connect, so msg.obj is null on every
        // error path.
        if (connectResponse.error == 0) {
            checkType = 0;
            status = fileOperation.checkDiskStatus();
            // Checks run in this order and the first failing one decides the type.
            if (!status.IsConnectNas()) {
                checkType = 1;
            } else if (!status.isIsDiskInsert()) {
                checkType = 3;
            } else if (status.IsReadOnly()) {
                checkType = 6;
            } else if (status.isLowSpace()) {
                checkType = 7;
            } else if (TextUtils.isEmpty(status.getUuid())) {
                checkType = 4;
            } else {
                String lastUUID = MediaBackupSavedStatusHelper.getLastBackupDiskKey();
                // The first disk with a UUID is remembered; a different disk later gives 5 without
                // replacing the stored key.
                if (TextUtils.isEmpty(lastUUID)) {
                    MediaBackupSavedStatusHelper.saveLastBackupDiskKey(status.getUuid());
                } else if (!TextUtils.equals(lastUUID, status.getUuid())) {
                    checkType = 5;
                }
            }
        } else if (connectResponse.error == 3) {
            // Connect error codes are mapped onto the same types the disk checks use.
            checkType = 3;
        } else if (connectResponse.error == 1) {
            checkType = 7;
        } else if (connectResponse.error == 2) {
            checkType = 6;
        } else if (connectResponse.error == 14
                || connectResponse.error == 5
                || connectResponse.error == 18) {
            checkType = 1;
        }
        RouterLog.d("MediaBackupDiskStatusCheckTask", "nas error = " + connectResponse.error
                + ", errorType = " + checkType + ", diskStatus = "
                + (status == null ? "null" : status.toString()));
        if (handler != null) {
            Message msg = handler.obtainMessage(5002);
            msg.arg1 = checkType;
            msg.obj = status;
            handler.sendMessage(msg);
        }
    }
}
