/*
 * Maps each xcloud result onto one RouterFileOperationError code. Change-list responses go through
 * their own switch, both asynchronous file-operation responses go through the shared convert, and
 * transfer results use a single equality test. A null error type, or any value not listed, gives
 * OPERATION_FAIL, so every error type yields a code.
 */
package com.baidu.router.filemanager.util;

import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.priviren.xcloud.domain.dtconnection.CreateAsynFileOperateResponse;
import com.priviren.xcloud.domain.dtconnection.GetAsynFileOperateResponse;
import com.priviren.xcloud.domain.dtconnection.GetFileChangeListResponse;
import com.priviren.xcloud.type.AsynFileOperateRemoteResultType;
import com.priviren.xcloud.type.TransmissionResult;

/**
 * Turns the xcloud client's result types into RouterFileOperationError codes.
 */
public final class ConvertXcloudErrorHelp {

    private ConvertXcloudErrorHelp() {
    }

    public static int covertXcloudError(GetFileChangeListResponse response) {
        // Checked before the switch because switching on a null enum throws NullPointerException.
        if (response.getErrorType() == null) {
            return RouterFileOperationError.OPERATION_FAIL;
        }
        switch (response.getErrorType()) {
            case TYPE_SUCCESS:
                return RouterFileOperationError.SUCCESS;
            case TYPE_ERROR_NET:
                return RouterFileOperationError.NET_EXCEPTION;
            case TYPE_ERROR_TIME_STAMP:
                return RouterFileOperationError.INVALID_TIME_STAMP;
            case TYPE_SCANING:
                return RouterFileOperationError.DISK_IS_SCANNING;
            case TYPE_NOT_MOUNT_STORAGE_DEVICE:
                return RouterFileOperationError.DISK_NOT_MOUNT;
            case TYPE_DISK_READONLY:
                return RouterFileOperationError.DISK_READ_ONLY;
            case TYPE_DISK_NOSPACE:
                return RouterFileOperationError.DISK_NO_SPACE;
            default:
                return RouterFileOperationError.OPERATION_FAIL;
        }
    }

    /**
     * Uses the same mapping as converXcloudError below; both response types share convert.
     */
    public static int converXloudError(GetAsynFileOperateResponse response) {
        return convert(response.getErrorType());
    }

    public static int converXcloudError(CreateAsynFileOperateResponse response) {
        return convert(response.getErrorType());
    }

    public static int convertXcloudError(TransmissionResult result) {
        // Only SUCCESS counts as success; every other transfer result, null included, becomes
        // OPERATION_FAIL.
        return result == TransmissionResult.SUCCESS ? RouterFileOperationError.SUCCESS
                : RouterFileOperationError.OPERATION_FAIL;
    }

    private static int convert(AsynFileOperateRemoteResultType type) {
        // Same null guard as the change-list mapping, for the same reason.
        if (type == null) {
            return RouterFileOperationError.OPERATION_FAIL;
        }
        switch (type) {
            case TYPE_SUCCESS:
            // An operation still running and one that has finished both return SUCCESS, so this
            // code alone does not say whether the operation is done.
            case TYPE_SUCCESS_OPERATING:
            case TYPE_SUCCESS_OPERATION_FINISH:
                return RouterFileOperationError.SUCCESS;
            // A name clash at the target becomes TARGET_EXIST; the single-item and multi-item
            // handlers each show their own text for it.
            case TYPE_FAILED_HAS_DUPLICATION_NAME:
                return RouterFileOperationError.TARGET_EXIST;
            case TYPE_FAILED_NOT_MOUNT_STORAGE_DEVICE:
                return RouterFileOperationError.DISK_NOT_MOUNT;
            case TYPE_FAILED_DEST_DIR_NOT_EXISTS:
                return RouterFileOperationError.DEST_NOT_EXIST;
            case TYPE_FAILED_DEST_FILE_NOT_EXISTS:
                return RouterFileOperationError.FILE_NOT_EXIST;
            case TYPE_FAILED_ERROR_NET:
                return RouterFileOperationError.NET_EXCEPTION;
            case TYPE_DISK_READONLY:
                return RouterFileOperationError.DISK_READ_ONLY;
            case TYPE_DISK_NO_SPACE:
                return RouterFileOperationError.DISK_NO_SPACE;
            default:
                return RouterFileOperationError.OPERATION_FAIL;
        }
    }
}
