/*
 * Each operation either opens a dialog that collects or confirms input, or goes straight to
 * RouterFileService. Every create, rename, delete and move request gets an OperationListener,
 * which turns the answer into a toast or, on a lost connection, a dialog. New paths join
 * currentDirectory, "/" and the trimmed name, so the helper must be built with the folder the list
 * is showing. When service is null, confirmed actions send nothing. Opening a file either streams
 * media from the router or downloads the file through OpenFileDialog.
 */
package com.baidu.router.filemanager.util;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.router.R;
import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.MediaPathResponse;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.filemanager.service.RouterFileService;
import com.baidu.router.filemanager.ui.MyRouterFileCursorAdapter;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleEditTwoBtn;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.ui.component.netdisk.OpenFileDialog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.Setting;
import com.baidu.router.util.ui.ToastUtil;

/**
 * The single-item operations of the router file list: make a folder in the current directory,
 * rename, delete and move one item, and open a file. Names are checked before anything is sent;
 * the router's answer is shown as a toast.
 */
public class RouterFileOperationHelper {

    /**
     * The limit counts Java chars of the untrimmed name and is checked before the character rules.
     */
    private static final int MAX_NAME_LENGTH = 255;

    private final FragmentActivity activity;
    private final String currentDirectory;
    private final MyRouterFileCursorAdapter adapter;
    private final RouterFileService service;
    /**
     * Optional; read when the cancel button of the connection-failure dialog is tapped.
     */
    private OnCancelHandle cancelHandle;

    public RouterFileOperationHelper(FragmentActivity activity, String currentDirectory,
            MyRouterFileCursorAdapter adapter, RouterFileService service) {
        this.activity = activity;
        this.currentDirectory = currentDirectory;
        this.adapter = adapter;
        this.service = service;
    }

    public void setErrorCancelHandle(OnCancelHandle handle) {
        cancelHandle = handle;
    }

    /**
     * Returns the string id that explains why a new name is refused, or 0 when it is fine.
     */
    static int checkNewName(String name) {
        // Order matters: blank names first, then length, then characters, so each name gets the
        // first reason that applies. "  a  " passes and is sent as "a"; a name of 256 characters
        // gets the over-length text.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            return R.string.my_router_file_folder_not_valid;
        }
        if (name.length() > MAX_NAME_LENGTH) {
            return R.string.my_router_file_name_over_length;
        }
        // isFileNameOK also refuses a leading dot and any of \ / : * ? " < > |.
        if (!RouterFileHelper.isFileNameOK(name)) {
            return R.string.my_router_file_folder_contain_illegal_error;
        }
        return 0;
    }

    public void CreateFolder() {
        final DialogFragmentStyleTitleEditTwoBtn dialog = DialogFragmentStyleTitleEditTwoBtn.build(activity)
                .setTitle(R.string.my_router_file_creat_folder).setEditHintText(R.string.my_router_file_creat_folder)
                .setButtonTextLeft(R.string.common_cancel).setButtonTextRight(R.string.common_confirm);
        dialog.setOnButtonClickListener(new DialogFragmentStyleTitleEditTwoBtn.OnButtonClickListener() {
            @Override
            public void onLeftClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(View v) {
                String name = dialog.getEditText();
                int errorId = checkNewName(name);
                if (errorId != 0) {
                    // the dialog stays, so the name can be corrected
                    ToastUtil.getInstance().showToast(errorId);
                    return;
                }
                // The dialog closes only after the name passes, just before the request goes out.
                dialog.dismiss();
                if (service != null) {
                    // With currentDirectory "$DEFAULT$/docs" and the input " new ", the folder
                    // requested is "$DEFAULT$/docs/new".
                    service.creatDirectory(currentDirectory + "/" + name.trim(),
                            new OperationListener(R.string.my_router_file_operation_success));
                }
            }
        });
        dialog.show();
    }

    /**
     * The current directory given to this helper is the item's parent folder.
     */
    public void rename(int position) {
        // No cursor for the position means nothing to rename, so no dialog opens.
        Cursor cursor = adapter.getItem(position);
        if (cursor == null) {
            return;
        }
        // Column 9 is read as the item's router path and column 10 as its name; getMediaPath reads
        // the same columns.
        final String path = cursor.getString(9);
        final String oldName = cursor.getString(10);
        final DialogFragmentStyleTitleEditTwoBtn dialog = DialogFragmentStyleTitleEditTwoBtn.build(activity)
                .setTitle(R.string.my_router_file_rename).setEditText(oldName)
                .setButtonTextLeft(R.string.common_cancel).setButtonTextRight(R.string.common_confirm);
        dialog.setOnButtonClickListener(new DialogFragmentStyleTitleEditTwoBtn.OnButtonClickListener() {
            @Override
            public void onLeftClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(View v) {
                String name = dialog.getEditText();
                int errorId = checkNewName(name);
                if (errorId != 0) {
                    // the dialog stays, so the name can be corrected
                    ToastUtil.getInstance().showToast(errorId);
                    return;
                }
                dialog.dismiss();
                // A name that equals the old one after trimming closes the dialog without sending
                // a request.
                if (!name.trim().equals(oldName) && service != null) {
                    // Only the name changes and the item stays in currentDirectory:
                    // "$DEFAULT$/docs/a.txt" renamed to "b.txt" becomes "$DEFAULT$/docs/b.txt".
                    service.renameFile(path, currentDirectory + "/" + name.trim(),
                            new OperationListener(R.string.my_router_file_operation_success));
                }
            }
        });
        dialog.show();
    }

    public void deleteFile(final String path) {
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(activity)
                .setTitle(R.string.my_router_file_delete_title)
                .setMessage(R.string.my_router_file_delete_confirm_content)
                .setButtonTextLeft(R.string.common_cancel).setButtonTextRight(R.string.common_confirm);
        // Nothing is sent until the right button confirms; the left button's handler is empty.
        dialog.setOnButtonClickListener(new DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener() {
            @Override
            public void onLeftClick(View clickView) {
            }

            @Override
            public void onRightClick(View clickView) {
                if (service != null) {
                    service.deleteFile(path, new OperationListener(R.string.my_router_file_operation_success));
                }
            }
        });
        dialog.show();
    }

    public void moveFile(String path, String destPath) {
        // Refuses a target equal to the item or inside it. Moving "$DEFAULT$/a" to "$DEFAULT$/a/b"
        // is refused, while "$DEFAULT$/ab" is allowed because the test adds the slash.
        if (destPath.equals(path) || destPath.startsWith(path + "/")) {
            ToastUtil.getInstance().showToast(R.string.my_router_file_move_failed_to_subdirectory);
            return;
        }
        if (service != null) {
            // The check runs before the service test, so a refused target shows its toast even
            // when there is no service.
            service.moveFile(path, destPath, new OperationListener(R.string.my_router_file_operation_success));
        }
    }

    /**
     * Videos and music play from the router's media address; any other file is downloaded to the
     * phone's download folder by OpenFileDialog, which then opens it.
     */
    public void getMediaPath(int position) {
        Cursor cursor = adapter.getItem(position);
        if (cursor == null) {
            return;
        }
        final String path = cursor.getString(9);
        final String name = cursor.getString(10);
        // Null for a missing or unknown extension; then only isVideo can pick the streaming
        // branch.
        final String mimeType = RouterFileHelper.getMimeTypeByName(name);
        // Streams videos and any file whose MIME type is audio; every other file takes the
        // download branch.
        if (RouterUtil.isVideo(name) || (mimeType != null && mimeType.startsWith("audio/"))) {
            if (service != null) {
                service.getMediaPath(path, new IRequestListener<MediaPathResponse>() {
                    @Override
                    public void onResponse(RequestResult result, MediaPathResponse data) {
                        // On success, the router's media address goes to whatever app handles
                        // ACTION_VIEW for that MIME type.
                        if (result == RequestResult.SUCCESS) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse(data.mediaPath), mimeType);
                            activity.startActivity(intent);
                        } else {
                            ToastUtil.getInstance().showToast(R.string.my_router_file_open_fail);
                        }
                    }
                });
            }
        } else {
            Intent intent = new Intent(activity, OpenFileDialog.class);
            intent.putExtra(OpenFileDialog.EXTRA_KEY_REMOTE_PATH, path);
            intent.putExtra(OpenFileDialog.EXTRA_KEY_FILE_NAME, name);
            // Column 4 is read as a long and passed as the file size.
            intent.putExtra(OpenFileDialog.EXTRA_KEY_SIZE, cursor.getLong(4));
            // The local target is the default save directory joined with the item's name.
            intent.putExtra(OpenFileDialog.EXTRA_KEY_LOCAL_PATH,
                    Setting.getDefaultSaveDir(activity) + "/" + name);
            intent.putExtra(OpenFileDialog.EXTRA_KEY_TASK_TYPE, "router");
            activity.startActivity(intent);
        }
    }

    /**
     * Shows the outcome of one operation: the success text, or why it failed. A lost connection
     * shows a dialog whose cancel goes to the cancel handle.
     */
    private final class OperationListener implements IRequestListener<FileOperationResponse> {
        /**
         * Toast text for success; every request in this helper passes the same operation-success
         * string.
         */
        private final int successId;

        OperationListener(int successId) {
            this.successId = successId;
        }

        @Override
        public void onResponse(RequestResult result, FileOperationResponse response) {
            if (result == RequestResult.SUCCESS) {
                ToastUtil.getInstance().showToast(successId);
                return;
            }
            // A lost connection gets a dialog instead of a toast. Only its cancel button acts, by
            // calling the cancel handle; the confirm button's handler is empty.
            if (result == RequestResult.FAIL_ROUTER_CONNECT_FAIL || result == RequestResult.FAIL_ROUTER_CONNECTING_ERROR) {
                DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(activity)
                        .setTitle(R.string.my_router_file_operation_failed)
                        .setMessage(R.string.my_router_file_folder_connect_device_error)
                        .setButtonTextLeft(R.string.common_cancel).setButtonTextRight(R.string.common_confirm);
                dialog.setOnButtonClickListener(new DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(View clickView) {
                        if (cancelHandle != null) {
                            cancelHandle.onCancel();
                        }
                    }

                    @Override
                    public void onRightClick(View clickView) {
                    }
                });
                dialog.show();
                return;
            }
            // A missing response counts as OPERATION_FAIL and shows the generic failure toast.
            int error = response == null ? RouterFileOperationError.OPERATION_FAIL : response.error;
            switch (error) {
                case RouterFileOperationError.TARGET_EXIST:
                    ToastUtil.getInstance().showToast(R.string.my_router_file_operation_failed_target_exist);
                    break;
                // FILENAME_ILLEGAL comes back from the router and reuses the text that the local
                // name check shows.
                case RouterFileOperationError.FILENAME_ILLEGAL:
                    ToastUtil.getInstance().showToast(R.string.my_router_file_folder_contain_illegal_error);
                    break;
                case RouterFileOperationError.DISK_NO_SPACE:
                    ToastUtil.getInstance().showToast(R.string.my_router_file_folder_disk_space_operation_error);
                    break;
                case RouterFileOperationError.DISK_READ_ONLY:
                    ToastUtil.getInstance().showToast(R.string.my_router_file_folder_disk_only_read_operation_error);
                    break;
                case RouterFileOperationError.FILE_NOT_EXIST:
                    ToastUtil.getInstance().showToast(R.string.my_router_file_folder_src_no_exist_operation_error);
                    break;
                // A network error inside the response reuses the connect-device text, but as a
                // toast instead of the dialog.
                case RouterFileOperationError.NET_EXCEPTION:
                    ToastUtil.getInstance().showToast(R.string.my_router_file_folder_connect_device_error);
                    break;
                default:
                    ToastUtil.getInstance().showToast(R.string.my_router_file_operation_failed);
                    break;
            }
        }
    }
}
