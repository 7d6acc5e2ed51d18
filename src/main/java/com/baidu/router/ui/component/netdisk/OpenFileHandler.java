/*
 * Runs the open-file flow of an OpenFileDialog on the handler's thread. Message 400 polls the
 * download task: on finish it fills the progress bar and either returns the file to the calling
 * app or scans and opens it; on error it shows a toast based on storage and network state;
 * otherwise it updates progress and reposts itself every 500 ms. Message 401 calls the dialog's
 * downFileTemp. Message 402 opens a temp file passed in msg.obj.
 */
package com.baidu.router.ui.component.netdisk;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.netdisk.OpenFileHelper;
import com.baidu.router.util.network.ConnectivityState;
import com.baidu.router.util.ui.ToastUtil;

import java.io.File;

class OpenFileHandler extends Handler {
    private static final String TAG = "OpenFileDialog";

    private static final int MESSAGE_OPEN_FILE = 400;
    private static final int MESSAGE_INTERRUPT_WHEN_DOWNLOAD_SLOW = 401;
    private static final int MESSAGE_TEMP_FILE_OPEN_FILE = 402;

    /**
     * These are compared with getCurrentState. Any other state counts as still downloading and
     * leads to another poll.
     */
    private static final int STATE_ERROR = 106;
    private static final int STATE_FINISH = 110;
    private static final int EXTRA_INFOS_SDCARD_FAIL = 3;

    // transfer rate is only shown for files of at least 2 MB
    private static final long CAN_SHOW_RATE_SIZE = 2097152L;

    final OpenFileDialog dialog;

    OpenFileHandler(OpenFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case MESSAGE_OPEN_FILE:
            if (!dialog.isFinishDialog) {
                // Finish is checked before error, and both branches need an opening dialog. With
                // no task or no dialog, none of the branches run and polling stops.
                if (dialog.mTask != null
                        && dialog.mTask.getCurrentState() == STATE_FINISH && dialog.mOpeningDialog != null) {
                    // download completed successfully
                    dialog.mOpeningDialog.updateProgress(OpenFileDialog.MAX_PROGRESS);
                    dialog.dismissDialog();
                    dialog.mFile = dialog.mTask.getFile();
                    if (dialog.mFile != null) {
                        if (dialog.mIsFromThirdApp) {
                            dialog.setDataBack(dialog.mFile);
                        } else {
                            FileHelper.scanFile(dialog.mOpeningDialog
                                    .getContext(), dialog.mFile.getAbsolutePath());
                            RouterLog.i(TAG, "afile : " + dialog.mFile);
                            // Returning here skips both opening the file and the dialog's finish
                            // call.
                            if (dialog.isFinishDialog) {
                                return;
                            }
                            OpenFileHelper.getInstance().openFile(dialog.mFile, dialog.mOpeningDialog.getContext());
                        }
                    }
                    dialog.finish();
                } else if (dialog.mTask != null
                        && dialog.mTask.getCurrentState() == STATE_ERROR && dialog.mOpeningDialog != null) {
                    // Download task is in error state
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // sdcard is gone
                        ToastUtil.getInstance().showToast(
                                R.string.downloading_sdcard_unavailable);
                    } else if (dialog.mTask.extraInfoNum == EXTRA_INFOS_SDCARD_FAIL) {
                        // sdcard full
                        ToastUtil.getInstance().showToast(
                                R.string.downloading_sdcard_not_space);
                    } else {
                        if (!ConnectivityState.isConnected()) {
                            ToastUtil.getInstance().showToast(
                                    R.string.downloading_network_disconnect);
                        } else {
                            ToastUtil.getInstance().showToast(
                                    R.string.downloading_error_occur);
                        }
                    }
                    // Only tasks that are not from the transfer list run dialog.mRun on a new
                    // thread, matching what a back press does in OpenFileProgressDialog.
                    if (!dialog.isTransferListTask) {
                        Thread thread = new Thread(dialog.mRun);
                        thread.start();
                    }
                    dialog.finish();
                } else if (dialog.mOpeningDialog != null && dialog.mTask != null) {
                    dialog.mProgress = dialog.mTask.getProgress();
                    dialog.mOpeningDialog.updateProgress(dialog.mProgress);
                    // The rate appears only when the task size is at least 2097152 bytes. For
                    // example, a 3 MB file shows it and a 1 MB file does not.
                    if (dialog.mTask.mSize >= CAN_SHOW_RATE_SIZE) {
                        dialog.mOpeningDialog.updateRate(dialog.mTask.mTransmitRate);
                    }
                    // Reposting keeps the poll going until the task reaches finish or error, or
                    // until isFinishDialog is set.
                    dialog.mProgressHandler.
                        sendEmptyMessageDelayed(MESSAGE_OPEN_FILE, 500);
                    RouterLog.d(TAG, "message_open_file progress = " + dialog.mProgress);
                }
            }

            break;
        case MESSAGE_INTERRUPT_WHEN_DOWNLOAD_SLOW:
            if (dialog.mOpeningDialog != null) {
                dialog.downFileTemp(dialog.mRemotePath, dialog.mOpeningDialog.getContext(), dialog.mSize);
                break;
            }
            // without an opening dialog this falls through to the next case
        case MESSAGE_TEMP_FILE_OPEN_FILE:
            File moTempFile = (File) msg.obj;
            // Fall-through from 401 happens only when there is no opening dialog, so this check
            // then skips the branch.
            if (moTempFile != null && dialog.mOpeningDialog != null) {
                dialog.mOpeningDialog.updateProgress(OpenFileDialog.MAX_PROGRESS);
                dialog.dismissDialog();
                if (dialog.mIsFromThirdApp) {
                    dialog.setDataBack(moTempFile);
                } else {
                    if (dialog.isFinishDialog) {
                        return;
                    }
                    // Opens with the application context, unlike message 400, which uses the
                    // opening dialog's context.
                    OpenFileHelper.getInstance().openFile(moTempFile, RouterApplication.getInstance());
                }
                dialog.finish();
            }

            break;
        }
    }
}
