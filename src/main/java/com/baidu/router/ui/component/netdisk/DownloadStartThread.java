/*
 * Prepares and starts a download for an OpenFileDialog on a worker thread. It builds the local
 * save path from the default save directory and the remote path, and stores it on the dialog. It
 * then has the dialog create its task, queues the first progress-poll message to the dialog's
 * handler, and starts the task. The message is queued before start so the handler begins polling
 * straight away.
 */
package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.Setting;

class DownloadStartThread extends Thread {
    private static final String TAG = "OpenFileDialog";

    final OpenFileDialog dialog;
    final Context context;
    final String remotePath;
    final long size;

    DownloadStartThread(OpenFileDialog dialog, Context context, String remotePath, long size) {
        this.dialog = dialog;
        this.context = context;
        this.remotePath = remotePath;
        this.size = size;
    }

    @Override
    public void run() {
        String mBaseSavePath = Setting.getDefaultSaveDir(context);
        StringBuilder saveBuffer = new StringBuilder();
        saveBuffer.append(mBaseSavePath);
        // A slash is added only when the remote path lacks one. For example, directory dir and
        // remote a.txt give dir/a.txt, while /a.txt gives dir/a.txt without a doubled slash.
        if (!remotePath.startsWith("/")) {
            saveBuffer.append("/");
        }
        saveBuffer.append(remotePath.replace("$DEFAULT$", ".tmp"));
        dialog.downloadFilePath = saveBuffer.toString();
        // If the helper returns false for this path, the thread stops without creating a task or
        // sending any message.
        if (!FileHelper.changeOldDownloadFileName(dialog.downloadFilePath)) {
            return;
        }
        if (TextUtils.isEmpty(dialog.downloadFilePath) || TextUtils.isEmpty(remotePath)) {
            return;
        }
        RouterLog.d(TAG, "downloadPath: " + dialog.downloadFilePath + " remote filepath: " + remotePath);
        dialog.generateDownloadTask(remotePath, size);

        // send the get progress message at first
        dialog.mProgressHandler.sendEmptyMessage(OpenFileDialog.MESSAGE_OPEN_FILE);
        RouterLog.i(TAG, "send message: 400");

        dialog.mTask.start();
    }
}
