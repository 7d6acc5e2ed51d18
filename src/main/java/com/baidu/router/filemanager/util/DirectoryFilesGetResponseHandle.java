/*
 * handleResponse decides in two stages: first by the request result (connection lost, invalid
 * login, files being deleted), then by the error code inside the response. The two connection
 * results and the two network codes open a retry dialog. Its right button calls
 * ResponseCallback.onRetry, and its left button and cancelling the dialog both call the optional
 * OnCancelHandle. Every other case shows one toast.
 */
package com.baidu.router.filemanager.util;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.router.R;
import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.util.ui.ToastUtil;

/**
 * Tells the user why listing the router's files failed. A lost connection to the router gets a
 * dialog offering a retry; a disk error or any other failure gets a toast.
 */
public class DirectoryFilesGetResponseHandle {

    /**
     * Asked to load the files again after the user chose retry.
     */
    public interface ResponseCallback {
        void onRetry();
    }

    private final FragmentActivity activity;
    private final ResponseCallback callback;
    /**
     * Optional. It is read only when the dialog is left, so setting it after construction still
     * takes effect.
     */
    private OnCancelHandle cancelHandle;

    public DirectoryFilesGetResponseHandle(FragmentActivity activity, ResponseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setOnCancelHandle(OnCancelHandle handle) {
        cancelHandle = handle;
    }

    public void handleResponse(RequestResult result, FileOperationResponse response) {
        // The result is tested before the response, so a lost connection opens the retry dialog
        // whatever the response holds.
        if (result == RequestResult.FAIL_ROUTER_CONNECT_FAIL || result == RequestResult.FAIL_ROUTER_CONNECTING_ERROR) {
            showRetryDialog(R.string.my_router_file_folder_connect_device_error);
            return;
        }
        if (result == RequestResult.FAIL_INVALIDATE_BDUSS) {
            ToastUtil.getInstance().showToast(R.string.my_router_file_folder_login_error);
            return;
        }
        // Files still being deleted on the router get their own message and no retry offer.
        if (result == RequestResult.FAIL_ROUTER_FILE_DELETING) {
            ToastUtil.getInstance().showToast(R.string.my_router_file_folder_operating);
            return;
        }
        // A missing response counts as OPERATION_FAIL and so reaches the default toast.
        int error = response == null ? RouterFileOperationError.OPERATION_FAIL : response.error;
        switch (error) {
            case RouterFileOperationError.DISK_NO_SPACE:
                ToastUtil.getInstance().showToast(R.string.my_router_file_get_list_nospace_tips);
                break;
            case RouterFileOperationError.DISK_READ_ONLY:
                ToastUtil.getInstance().showToast(R.string.my_router_file_get_list_readonly_tips);
                break;
            case RouterFileOperationError.DISK_NOT_MOUNT:
                ToastUtil.getInstance().showToast(R.string.my_router_file_folder_no_disk_operation_error);
                break;
            case RouterFileOperationError.DISK_IS_SCANNING:
                ToastUtil.getInstance().showToast(R.string.my_router_file_scanning_error);
                break;
            // Both network codes get the retry dialog, but with a network message instead of the
            // connect-device message used for the result-level failures above.
            case RouterFileOperationError.NET_EXCEPTION:
            case RouterFileOperationError.CONNECT_ROUTER_ERROR:
                showRetryDialog(R.string.my_router_file_folder_net_exception_error);
                break;
            default:
                ToastUtil.getInstance().showToast(R.string.my_router_file_folder_get_error);
                break;
        }
    }

    /**
     * Builds a dialog with a title, a message, cancel and retry; msgId picks which of the two
     * failure messages it shows.
     */
    private void showRetryDialog(int msgId) {
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(activity)
                .setTitle(R.string.my_router_file_get_list_fail_title).setMessage(msgId)
                .setButtonTextLeft(R.string.common_cancel).setButtonTextRight(R.string.common_retry);
        dialog.setOnButtonClickListener(new DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener() {
            @Override
            public void onLeftClick(View clickView) {
                // The cancel button and cancelling the dialog lead to the same handle, so the
                // caller gets one event for either way of leaving.
                if (cancelHandle != null) {
                    cancelHandle.onCancel();
                }
            }

            @Override
            public void onRightClick(View clickView) {
                if (callback != null) {
                    // Retry only asks the callback; whoever implements onRetry repeats the
                    // request.
                    callback.onRetry();
                }
            }
        });
        dialog.setOnCancelListener(new AbstractRouterDialogFragment.OnCancelListener() {
            @Override
            public void onCancel() {
                if (cancelHandle != null) {
                    cancelHandle.onCancel();
                }
            }
        });
        dialog.show();
    }
}
