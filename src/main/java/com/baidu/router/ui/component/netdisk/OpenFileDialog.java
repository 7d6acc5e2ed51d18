/*
 * An activity that shows a progress dialog while a remote netdisk or router file is made available
 * locally for opening. onCreate reads the remote path, size, modification time, local path and
 * task type from the extras, then canShowDialog takes one of three routes. It reuses an unfinished
 * download task from the matching manager, hands over an unchanged local file with
 * MESSAGE_COMPARE_FILE, or checks network, storage and free space before sending
 * MESSAGE_DOWNLOAD_FILE. OpenFileHandler acts on these messages. Other running downloads are
 * paused for the preview and resumed in onDestroy, and a task type other than "netdisk" or
 * "router" makes every manager call do nothing.
 */
package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.filetransfer.task.DownloadTask;
import com.baidu.router.filetransfer.task.NetDiskDownloadTask;
import com.baidu.router.filetransfer.task.NetDiskTaskManager;
import com.baidu.router.filetransfer.task.RouterDownloadTask;
import com.baidu.router.filetransfer.task.RouterTaskManager;
import com.baidu.router.filetransfer.task.TransferTask;
import com.baidu.router.filetransfer.task.state.TaskState;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.Setting;
import com.baidu.router.util.network.NetworkException;
import com.baidu.router.util.storage.DeviceStorageUtils;
import com.baidu.router.util.ui.ToastUtil;

import java.io.File;

public class OpenFileDialog extends BaseActivity implements View.OnClickListener {

    /**
     * The progress bar's maximum, so progress values are percentages.
     */
    static final int MAX_PROGRESS = 100;
    private static final int DISPLAY_RATE_SIZE = 2 * 1024 * 1024;

    private static final String TAG = "OpenFileDialog";
    
    public static final String EXTRA_KEY_FILE_NAME = "file_name";
    
    public static final String EXTRA_KEY_IS_VIDEO = "isVideo";

    public static final String EXTRA_KEY_THIRD_APP = "third_app";
    public static final String EXTRA_KEY_LOCAL_PATH = "local_path";
    public static final String EXTRA_KEY_REMOTE_PATH = "remote_path";
    public static final String EXTRA_KEY_TASK_TYPE = "task_tag";
    public static final String EXTRA_KEY_LM_TIME = "lm_time";
    public static final String EXTRA_KEY_SIZE = "size";

    /**
     * Message codes that mProgressHandler receives from canShowDialog.
     */
    public static final int MESSAGE_OPEN_FILE = 400;
    public static final int MESSAGE_DOWNLOAD_FILE = 401;
    public static final int MESSAGE_COMPARE_FILE = 402;

    OpenFileProgressDialog mOpeningDialog;
    ProgressBar openFileProgressBar;
    TextView mRateView;
    int mProgress;

    DownloadTask mTask = null;

    String mRemotePath = "/";
    private String mTaskType;
    private String mLocalPath;
    private String mFileName;
    private Bundle mBundle;
    private Button mCancelButton;

    private long mLastModifyTime;

    File mFile;

    long mSize = 0;
    boolean mIsFromThirdApp = false;

    String downloadFilePath;
    /**
     * Set on every path that closes the dialog, before dismissDialog is called.
     */
    boolean isFinishDialog = false;
    /**
     * True when an existing manager task is reused instead of a new download.
     */
    boolean isTransferListTask = false;
    /**
     * True when the reused task was already running, so cancel leaves it running.
     */
    boolean isTransferListRunningTask = false;

    /**
     * Created during construction, so it is bound to the looper of the thread creating the
     * activity.
     */
    Handler mProgressHandler = new OpenFileHandler(this);

    /**
     * Runs on a new thread when a fresh download is cancelled.
     */
    final Runnable mRun = new PauseTaskRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras; absent long keys read as 0.
        mBundle = this.getIntent().getExtras();
        mOpeningDialog = new OpenFileProgressDialog(this, this);
        mOpeningDialog.setCanceledOnTouchOutside(false);
        mOpeningDialog.setContentView(R.layout.router_dialog_open_file_progress);
        mCancelButton = (Button) mOpeningDialog
                .findViewById(R.id.router_dialog_cancel_button);
        openFileProgressBar = (ProgressBar) mOpeningDialog
                .findViewById(R.id.router_dialog_progressbar);
        openFileProgressBar.setMax(MAX_PROGRESS);
        mRateView = (TextView) mOpeningDialog
                .findViewById(R.id.router_dialog_progress_text);
        mCancelButton.setOnClickListener(this);
        mRemotePath = mBundle.getString(EXTRA_KEY_REMOTE_PATH);
        mSize = mBundle.getLong(EXTRA_KEY_SIZE);
        mLastModifyTime = mBundle.getLong(EXTRA_KEY_LM_TIME);
        mLocalPath = mBundle.getString(EXTRA_KEY_LOCAL_PATH);
        mIsFromThirdApp = mBundle.getBoolean(EXTRA_KEY_THIRD_APP, false);
        mTaskType = mBundle.getString(EXTRA_KEY_TASK_TYPE);
        mFileName = mBundle.getString(EXTRA_KEY_FILE_NAME);
        // When canShowDialog returns false, either the local file was handed to the handler or the
        // activity is already finishing.
        if (canShowDialog()) {
            mOpeningDialog.show();
        }
    }
    

    /**
     * Returns true only when a reused task or a fresh download will report progress through the
     * dialog.
     */
    private boolean canShowDialog() {
        RouterLog.i(TAG, "mRunCompare task start");
        TransferTask task = getDownloadTaskByServerPath();
        
        boolean result = false;
        if (hasLegalTransferTask(task)) {
            isTransferListTask = true;
            mTask = (DownloadTask) task;
            mTask.setIsPreview(true);
            RouterLog.i(TAG, "send message: " + MESSAGE_OPEN_FILE);
            // In any state but STATE_TASK_RUNNING, other downloads are paused and this task is
            // started in their place. A running task is left alone and flagged, so cancel will not
            // pause it.
            if (mTask.getCurrentState() != TaskState.STATE_TASK_RUNNING) {
                pauseRunningDownloadTask();
                mTask.start();
                startPreviewDownload();
            } else {
                isTransferListRunningTask = true;
            }
            mProgressHandler.sendEmptyMessage(MESSAGE_OPEN_FILE);
            RouterLog.d(TAG, "message_open_file");
            result = true;
        } else {
            // When the local copy is judged unchanged against mLastModifyTime, it goes straight to
            // the handler and no dialog is shown.
            if (!FileHelper.isFileChanged(mLocalPath, mLastModifyTime)) {
                File file = new File(mLocalPath);
                Message message = new Message();
                message.what = MESSAGE_COMPARE_FILE;
                message.obj = file;
                mProgressHandler.sendMessage(message);
                RouterLog.d(TAG, "message_compare_file");
                result = false;
            } else {
                // A failed network check finishes the activity without a toast from this code.
                NetworkException mNetworkException = new NetworkException(this);
                if (mNetworkException.checkNetworkException()) {
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        ToastUtil.getInstance().showToast(R.string.common_sdcard_not_exist);
                        isFinishDialog = true;
                        dismissDialog();
                        finish();
                        result = false;
                    } else {
                        // Free space is checked for mSize bytes in the default save directory.
                        String mSavePath = Setting.getDefaultSaveDir(this.getApplicationContext());
                        if (!DeviceStorageUtils.isStorageEnough(mSize, mSavePath)) {
                            ToastUtil.getInstance().showToast(
                                    R.string.common_device_storage_not_enough);
                            isFinishDialog = true;
                            dismissDialog();
                            finish();
                            result = false;
                        } else {
                            // Pauses other downloads first, so the fresh download does not compete
                            // with them.
                            pauseRunningDownloadTask();
                            mProgressHandler.sendEmptyMessage(MESSAGE_DOWNLOAD_FILE);
                            RouterLog.d(TAG, "message_download_file");
                            result = true;
                        }
                    }
                } else {
                    isFinishDialog = true;
                    dismissDialog();
                    finish();
                    result = false;
                }
            }
        }
        return result; 
    }
    
    /**
     * Can be called repeatedly; it does nothing when the dialog is missing or hidden.
     */
    final void dismissDialog() {
        if (mOpeningDialog != null && mOpeningDialog.isShowing()) {
            mOpeningDialog.dismiss();
        }
    }

    /**
     * Starts the download on its own thread instead of the caller's.
     */
    final void downFileTemp(String path, Context context, long size) {
        DownloadStartThread downloadThread = new DownloadStartThread(this, context, path, size);
        downloadThread.start();
    }

    /**
     * Uses downloadFilePath as the local target, so that field must be set first; for an unknown
     * type, mTask keeps its previous value.
     */
    final void generateDownloadTask(String path, long size) {
        if (mTaskType.equals("netdisk")) {
            mTask = new NetDiskDownloadTask(downloadFilePath, path, size);
        } else if (mTaskType.equals("router")) {
            mTask = new RouterDownloadTask(downloadFilePath, path, size);
        } 
        mTask.setIsPreview(true);
    }

    /**
     * Returns null when no task matches mRemotePath or the type is unknown.
     */
    private TransferTask getDownloadTaskByServerPath() {
        TransferTask task = null;
        if (mTaskType.equals("netdisk")) {
            task = NetDiskTaskManager.getInstance().getDownloadTaskByServerPath(mRemotePath);
        } else if (mTaskType.equals("router")) {
            task = RouterTaskManager.getInstance().getDownloadTaskByServerPath(mRemotePath);
        } 
        return task;
    }
    
    /**
     * A task in STATE_TASK_FINISHED counts as no usable task.
     */
    private boolean hasLegalTransferTask(TransferTask task) {
        return (task != null) && (task.getCurrentState() != TaskState.STATE_TASK_FINISHED);
    }

    /**
     * The server time is in seconds and lastModified is in milliseconds. Example: server 1500
     * against local 1,499,999 ms gives 1499 s, so the local file counts as older.
     */
    private boolean isLocalFileOlder(long serverLastModifyTime, File localFile) {
        return serverLastModifyTime > localFile.lastModified() / 1000;
    }

    private void pauseRunningDownloadTask() {
        if (mTaskType.equals("netdisk")) {
            NetDiskTaskManager.getInstance().pauseRunningDownloadTask();
        } else if (mTaskType.equals("router")) {
            RouterTaskManager.getInstance().pauseRunningDownloadTask();
        } 
    }

    /**
     * Ignores a null path or a file that does not exist; otherwise it deletes the file and logs
     * it.
     */
    static void removeCacheFile(String localFilePath) {
        if (localFilePath != null) {
            File localFile = new File(localFilePath);
            if (localFile != null && localFile.exists()) {
                localFile.delete();
                RouterLog.i(TAG, "delete cache file no download all: " + localFile);
            }
        }
    }

    private void resumeRunningDownloadTask() {
        if (mTaskType.equals("netdisk")) {
            NetDiskTaskManager.getInstance().resumeRunningDownloadTask();
        } else if (mTaskType.equals("router")) {
            RouterTaskManager.getInstance().resumeRunningDownloadTask();
        } 
    }

    /**
     * The RESULT_OK intent with the file's URI reaches the caller once the activity finishes.
     */
    final void setDataBack(File localFile) {
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(localFile));
        setResult(RESULT_OK, intent);
    }

    /**
     * Starts the matching manager's scheduler right after the reused task is started.
     */
    private void startPreviewDownload() {
        if (mTaskType.equals("netdisk")) {
            NetDiskTaskManager.getInstance().startScheduler();
        } else if (mTaskType.equals("router")) {
            RouterTaskManager.getInstance().startScheduler();
        } 
    }

    /**
     * Cancel pauses a fresh download through mRun on a background thread, and pauses a reused task
     * only if it was not already running. The activity finishes in every case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.router_dialog_cancel_button:
                isFinishDialog = true;
                dismissDialog();
                if (!isTransferListTask) {
                    new Thread(mRun).start();
                } else {
                    if (mTask != null && !isTransferListRunningTask) {
                        mTask.pause();
                    }
                }
                 
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onDestroy() {
        // Runs on every exit, including the early finish calls in canShowDialog, so downloads
        // paused for the preview are resumed.
        isFinishDialog = true;
        dismissDialog();
        resumeRunningDownloadTask();
        super.onDestroy();
    }

}
