/*
 * Checks that the router NAS is reachable and that its disk can take a backup, then reports one
 * status code to a handler. run connects through the given IFileOperation; on success it reads the
 * disk status and picks the first problem found, otherwise it maps the connection error to a
 * status. The result is posted as message 5002 with the code in arg1 and the disk status, or null
 * when the connection failed, in obj.
 */
package com.baidu.router.mediabackup.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.router.filemanager.fileoperation.IFileOperation;
import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.RouterDiskStatus;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.mediabackup.MediaBackupProgressNotify;
import com.baidu.router.mediabackup.MediaBackupSavedStatusHelper;
import com.baidu.router.util.RouterLog;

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
        int checkType = MediaBackupProgressNotify.ERR_UNKNOWN;
        RouterDiskStatus status = null;
        // After a successful connection the checks run in a fixed priority: no NAS connection, no
        // disk inserted, read-only, low space, empty UUID, then UUID mismatch; the first that
        // applies decides the code, so a disk that is both read-only and full reports
        // ERR_DISK_READ_ONLY.
        if (connectResponse.error == RouterFileOperationError.SUCCESS) {
            checkType = MediaBackupProgressNotify.NO_ERROR;
            status = fileOperation.checkDiskStatus();
            if (!status.IsConnectNas()) {
                checkType = MediaBackupProgressNotify.ERR_NOT_DIRECT;
            } else if (!status.isIsDiskInsert()) {
                checkType = MediaBackupProgressNotify.ERR_DISK_NOT_FOUND;
            } else if (status.IsReadOnly()) {
                checkType = MediaBackupProgressNotify.ERR_DISK_READ_ONLY;
            } else if (status.isLowSpace()) {
                checkType = MediaBackupProgressNotify.ERR_DISK_NO_SPACE;
            } else if (TextUtils.isEmpty(status.getUuid())) {
                checkType = MediaBackupProgressNotify.ERR_DISK_UUID_EMPTY;
            } else {
                String lastUUID = MediaBackupSavedStatusHelper.getLastBackupDiskKey();
                // The first disk with a UUID is remembered; a different disk later gives
                // ERR_DISK_UUID_MISMATCH without replacing the stored key.
                if (TextUtils.isEmpty(lastUUID)) {
                    MediaBackupSavedStatusHelper.saveLastBackupDiskKey(status.getUuid());
                } else if (!TextUtils.equals(lastUUID, status.getUuid())) {
                    checkType = MediaBackupProgressNotify.ERR_DISK_UUID_MISMATCH;
                }
            }
        } else if (connectResponse.error == RouterFileOperationError.DISK_NOT_MOUNT) {
            checkType = MediaBackupProgressNotify.ERR_DISK_NOT_FOUND;
        } else if (connectResponse.error == RouterFileOperationError.DISK_NO_SPACE) {
            checkType = MediaBackupProgressNotify.ERR_DISK_NO_SPACE;
        } else if (connectResponse.error == RouterFileOperationError.DISK_READ_ONLY) {
            checkType = MediaBackupProgressNotify.ERR_DISK_READ_ONLY;
        } else if (connectResponse.error == RouterFileOperationError.ROUTER_NOT_IN_LOCAL
                || connectResponse.error == RouterFileOperationError.NET_EXCEPTION
                || connectResponse.error == RouterFileOperationError.CONNECT_ROUTER_ERROR) {
            checkType = MediaBackupProgressNotify.ERR_NOT_DIRECT;
        }
        RouterLog.d("MediaBackupDiskStatusCheckTask", "nas error = " + connectResponse.error
                + ", errorType = " + checkType + ", diskStatus = "
                + (status == null ? "null" : status.toString()));
        // Without a handler the result is only logged.
        if (handler != null) {
            Message msg = handler.obtainMessage(5002);
            msg.arg1 = checkType;
            msg.obj = status;
            handler.sendMessage(msg);
        }
    }
}
