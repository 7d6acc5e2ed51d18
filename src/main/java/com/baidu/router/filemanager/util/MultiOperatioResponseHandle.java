/*
 * handleResponse picks one reason string, first from the request result and otherwise from the
 * response's error code. It joins the reason to the caption and item count given at construction
 * and passes the line to HandleErrorMessage. The activity is used only to resolve string
 * resources.
 */
package com.baidu.router.filemanager.util;

import android.support.v4.app.FragmentActivity;

import com.baidu.router.R;
import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.service.RequestResult;

/**
 * Builds the failure text of a delete or move of several files, "<what failed> (<count>):
 * <why>", and hands it to the screen, which shows it in its status bar.
 */
public class MultiOperatioResponseHandle {

    public interface HandleErrorMessage {
        void onHandleErrorMessage(String displayText);
    }

    private final FragmentActivity activity;
    private final String displayText;
    /**
     * Number of items in the operation, printed in brackets; it is neither checked nor changed
     * here.
     */
    private final int count;
    private final HandleErrorMessage errorHandler;
    private OnCancelHandle cancelHandle;

    public MultiOperatioResponseHandle(FragmentActivity activity, String displayText, int count,
            HandleErrorMessage errorHandler) {
        this.activity = activity;
        this.displayText = displayText;
        this.count = count;
        this.errorHandler = errorHandler;
    }

    public void setOnCancelHandle(OnCancelHandle handle) {
        cancelHandle = handle;
    }

    public void handleResponse(RequestResult result, FileOperationResponse response) {
        int reasonId;
        // A lost connection and a network error in the response share the same reason text.
        if (result == RequestResult.FAIL_ROUTER_CONNECT_FAIL || result == RequestResult.FAIL_ROUTER_CONNECTING_ERROR) {
            reasonId = R.string.my_router_file_folder_net_exception_multi_operation_error;
        } else if (result == RequestResult.FAIL_INVALIDATE_BDUSS) {
            reasonId = R.string.my_router_file_folder_invalid_bduss_multi_operation_error;
        } else {
            // With no response the code is OPERATION_FAIL, which falls through to the general
            // exception reason.
            int error = response == null ? RouterFileOperationError.OPERATION_FAIL : response.error;
            switch (error) {
                case RouterFileOperationError.DISK_NO_SPACE:
                    reasonId = R.string.my_router_file_folder_no_space_multi_operation_error;
                    break;
                case RouterFileOperationError.DISK_READ_ONLY:
                    reasonId = R.string.my_router_file_folder_read_only_multi_operation_error;
                    break;
                case RouterFileOperationError.DISK_NOT_MOUNT:
                    reasonId = R.string.my_router_file_folder_no_disk_multi_operation_error;
                    break;
                // TARGET_EXIST uses the move-specific reason text, whichever operation the handle
                // was built for.
                case RouterFileOperationError.TARGET_EXIST:
                    reasonId = R.string.my_router_file_folder_exist_multi_move_error;
                    break;
                case RouterFileOperationError.NET_EXCEPTION:
                    reasonId = R.string.my_router_file_folder_net_exception_multi_operation_error;
                    break;
                default:
                    reasonId = R.string.my_router_file_folder_exception_multi_operation_error;
                    break;
            }
        }
        // For the caption "Delete failed", count 3 and the no-space reason, the line reads "Delete
        // failed (3): " followed by that reason's text.
        String text = displayText + " (" + count + "): " + activity.getString(reasonId);
        // Without a handler the text is built and then dropped.
        if (errorHandler != null) {
            errorHandler.onHandleErrorMessage(text);
        }
    }
}
