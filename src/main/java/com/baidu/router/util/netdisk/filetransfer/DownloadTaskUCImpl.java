/*
 * Applies name and size changes found during a download to its DownloadTask and writes each change
 * to the task database. A new name replaces only the last path component and keeps the task's
 * directory.
 */
package com.baidu.router.util.netdisk.filetransfer;

import com.baidu.router.util.FileHelper;
import com.baidu.router.util.netdisk.task.DownloadTask;
import com.baidu.router.util.netdisk.task.TaskDBManager;

public class DownloadTaskUCImpl implements IUpdateCallback {
    private DownloadTask task;

    public DownloadTaskUCImpl(DownloadTask task) {
        this.task = task;
    }


    @Override
    public void onFileNameUpdated(String name) {
        task.mFileName = name;
        task.mFilePath = FileHelper.getFileDirectory(task.mFilePath) + name;
        TaskDBManager.updateTaskLocalPath(task.mTaskId, task.mFilePath);
    }

    @Override
    public void onSizeUpdated(long size) {
        task.mSize = size;
        TaskDBManager.updateTaskSize(task.mTaskId, task.mSize);
    }
}
